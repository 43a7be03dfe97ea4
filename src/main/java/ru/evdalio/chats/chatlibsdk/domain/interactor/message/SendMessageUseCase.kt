/*
 * Sends a message through MessageRepo.send inside answerOf and returns the created message as an
 * Answer. With the default empty file list the message carries only text. Text that trims to empty
 * is still sent, so a message with only files goes out with empty text.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

class SendMessageUseCase @Inject constructor(private val messageRepo: MessageRepo) {
    /** Sends [text] with the uploaded files [fileIds]; the text is sent trimmed. */
    suspend operator fun invoke(channelId: Int, text: String, fileIds: List<Int> = emptyList()): Answer<MessageModel> =
        answerOf { messageRepo.send(channelId, text.trim(), fileIds) }
}
