/*
 * Deletes one message through MessageRepo.delete inside answerOf, passing both the channel id and
 * the message id; the Answer carries a Unit payload.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf

class DeleteMessageUseCase @Inject constructor(private val messageRepo: MessageRepo) {
    suspend operator fun invoke(channelId: Int, messageId: Int): Answer<Unit> =
        answerOf { messageRepo.delete(channelId, messageId) }
}
