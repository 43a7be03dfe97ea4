package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo

class SendReplySocketUseCase @Inject constructor(private val messageRepo: MessageRepo) {
    /** False when the socket is not open; the sent message comes back as a socket event. */
    operator fun invoke(channelId: Int, text: String, replyToId: Int? = null): Boolean =
        messageRepo.replyBySocket(channelId, text.trim(), replyToId)
}
