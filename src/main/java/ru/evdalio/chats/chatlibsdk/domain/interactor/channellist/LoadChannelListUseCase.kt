/*
 * Loads the full channel list through ChannelListRepo.loadChannels inside answerOf.
 * ChannelMapperImpl.toDb takes each channel's position, the field in which the cached row records
 * its place in the list.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channellist

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel

class LoadChannelListUseCase @Inject constructor(private val channelListRepo: ChannelListRepo) {
    /** Pinned channels first, then the backend's order. */
    suspend operator fun invoke(): Answer<List<ChannelModel>> = answerOf { channelListRepo.loadChannels() }
}
