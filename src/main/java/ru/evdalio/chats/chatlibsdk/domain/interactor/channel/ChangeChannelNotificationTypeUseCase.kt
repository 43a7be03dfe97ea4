/*
 * Passes the chosen type to ChannelRepo.setNotificationType through answerOf and returns the
 * updated channel. When a channel is read back, ChannelMapperImpl turns the stored settings value
 * into a type with ChannelNotificationType.from, which receives null if the channel has no
 * settings row.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType

class ChangeChannelNotificationTypeUseCase @Inject constructor(private val channelRepo: ChannelRepo) {
    /** Mutes ([ChannelNotificationType.NONE]) or unmutes the channel. */
    suspend operator fun invoke(channelId: Int, type: ChannelNotificationType): Answer<ChannelModel> =
        answerOf { channelRepo.setNotificationType(channelId, type) }
}
