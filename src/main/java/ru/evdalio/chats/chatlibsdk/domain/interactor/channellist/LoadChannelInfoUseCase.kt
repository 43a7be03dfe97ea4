/*
 * Fetches one channel by id through ChannelListRepo.loadChannel and wraps the call in answerOf,
 * giving an Answer of the channel model.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channellist

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel

class LoadChannelInfoUseCase @Inject constructor(private val channelListRepo: ChannelListRepo) {
    suspend operator fun invoke(channelId: Int): Answer<ChannelModel> =
        answerOf { channelListRepo.loadChannel(channelId) }
}
