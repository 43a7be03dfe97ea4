/*
 * Sends a reply through ReplyRepo, unlike SendReplySocketUseCase, which sends over the socket. The
 * text is trimmed, and replyToId, null by default, is passed on unchanged.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.reply.ReplyRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf

class SendReplyRestUseCase @Inject constructor(private val replyRepo: ReplyRepo) {
    /** Returns the id of the sent reply. */
    suspend operator fun invoke(channelId: Int, text: String, replyToId: Int? = null): Answer<Int> =
        answerOf { replyRepo.sendReply(channelId, text.trim(), replyToId) }
}
