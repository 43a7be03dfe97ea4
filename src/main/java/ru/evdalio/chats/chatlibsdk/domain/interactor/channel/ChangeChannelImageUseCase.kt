/*
 * Passes both ids unchanged to ChannelRepo.changeImage through answerOf and returns the updated
 * channel as an Answer. No upload happens here, so the file id must name a file already on the
 * backend.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel

class ChangeChannelImageUseCase @Inject constructor(private val channelRepo: ChannelRepo) {
    /** Sets an uploaded file as the channel's image. */
    suspend operator fun invoke(channelId: Int, imageFileId: Int): Answer<ChannelModel> =
        answerOf { channelRepo.changeImage(channelId, imageFileId) }
}
