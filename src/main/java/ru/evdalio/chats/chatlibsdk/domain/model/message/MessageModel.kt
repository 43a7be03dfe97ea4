/*
 * Holds one chat message with its author, reply target, read flag and files; the chat screen
 * orders messages by createdAt, oldest first.
 */
package ru.evdalio.chats.chatlibsdk.domain.model.message

import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel
import ru.evdalio.chats.chatlibsdk.domain.model.fileModel.FileAttachmentModel

data class MessageModel(
    val id: Int,
    val channelId: Int,
    val author: ContactModel,
    val text: String,
    val createdAt: Long,
    val replyToId: Int?,
    val isRead: Boolean,
    val files: List<FileAttachmentModel>,
)
