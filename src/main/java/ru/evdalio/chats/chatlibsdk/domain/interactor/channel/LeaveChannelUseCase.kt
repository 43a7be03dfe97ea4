/*
 * Leaves a channel through ChannelRepo.leave and wraps the call in answerOf, giving an Answer with
 * a Unit payload.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf

class LeaveChannelUseCase @Inject constructor(private val channelRepo: ChannelRepo) {
    suspend operator fun invoke(channelId: Int): Answer<Unit> = answerOf { channelRepo.leave(channelId) }
}
