/*
 * Splits an API message into three kinds of rows: the message, its attachments and its author as a
 * contact. It joins them back into a MessageModel. Authors go through ContactMapper, so their
 * names are handled as contact names are. If no author row is found, the message shows the author
 * id with an empty name.
 */
package ru.evdalio.chats.chatlibsdk.domain.mapper.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.UserApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.AttachmentDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ContactDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.MessageDbEntity
import ru.evdalio.chats.chatlibsdk.domain.mapper.contact.ContactMapper
import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel
import ru.evdalio.chats.chatlibsdk.domain.model.fileModel.FileAttachmentModel
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

interface MessageMapper {
    fun toDb(message: MessageApiEntity): MessageDbEntity
    fun attachmentsToDb(message: MessageApiEntity): List<AttachmentDbEntity>
    /** The author as a contact, so that cached messages keep the author's name. */
    fun authorToDb(message: MessageApiEntity): ContactDbEntity
    fun fromDb(message: MessageDbEntity, author: ContactDbEntity?, attachments: List<AttachmentDbEntity>): MessageModel
}

class MessageMapperImpl @Inject constructor(private val contactMapper: ContactMapper) : MessageMapper {

    /**
     * Null text is stored as an empty string.
     */
    override fun toDb(message: MessageApiEntity) = MessageDbEntity(
        id = message.id,
        channelId = message.channelId,
        authorId = message.authorId,
        text = message.text.orEmpty(),
        createdAt = message.createdAt,
        replyToId = message.replyToId,
        isRead = message.isRead,
    )

    override fun attachmentsToDb(message: MessageApiEntity) = message.files.orEmpty().map { file ->
        val mimeType = file.mimeType ?: "application/octet-stream"
        AttachmentDbEntity(
            messageId = message.id,
            fileId = file.id,
            type = if (mimeType.startsWith("image/")) TYPE_IMAGE else TYPE_FILE,
            url = file.url,
            name = file.name,
            bytes = file.size,
            mimeType = mimeType,
        )
    }

    /**
     * The API message carries only the author's id and name, so the contact row built here has a
     * null phone.
     */
    override fun authorToDb(message: MessageApiEntity) =
        contactMapper.toDb(UserApiEntity(message.authorId, message.authorName, null))

    override fun fromDb(message: MessageDbEntity, author: ContactDbEntity?, attachments: List<AttachmentDbEntity>) = MessageModel(
        id = message.id,
        channelId = message.channelId,
        author = author?.let(contactMapper::fromDb) ?: ContactModel(message.authorId, "", null),
        text = message.text,
        createdAt = message.createdAt,
        replyToId = message.replyToId,
        isRead = message.isRead,
        files = attachments.map {
            // Every attachment read from the cache gets null as the last argument.
            FileAttachmentModel(it.messageId, it.fileId, it.type, it.url, it.name, it.bytes, it.mimeType, null)
        },
    )

    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_FILE = "file"
    }
}
