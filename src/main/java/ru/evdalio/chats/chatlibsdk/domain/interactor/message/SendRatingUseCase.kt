/*
 * Sends a rating through MessageRepo.rate inside answerOf. The rating is not range-checked here.
 * The comment is trimmed, and an empty result becomes null, so "  " and null both send no comment.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf

class SendRatingUseCase @Inject constructor(private val messageRepo: MessageRepo) {
    /** Rates the conversation from 1 to 5 stars, with an optional comment. */
    suspend operator fun invoke(channelId: Int, rating: Int, comment: String?): Answer<Unit> =
        answerOf { messageRepo.rate(channelId, rating, comment?.trim()?.ifEmpty { null }) }
}
