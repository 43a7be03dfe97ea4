/*
 * Renames a channel through ChannelRepo.rename, wrapped in answerOf.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel

class ChangeChannelTitleUseCase @Inject constructor(private val channelRepo: ChannelRepo) {
    /**
     * The title is trimmed first, so "  Team " is sent as "Team". An all-blank title becomes empty
     * and is not rejected here.
     */
    suspend operator fun invoke(channelId: Int, title: String): Answer<ChannelModel> =
        answerOf { channelRepo.rename(channelId, title.trim()) }
}
