/*
 * Sends the trimmed title and the member ids to ChannelRepo.create through answerOf. The id list
 * is passed as given, so duplicates or an empty list are not filtered here.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.channel

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.channel.ChannelRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel

class CreateChannelUseCase @Inject constructor(private val channelRepo: ChannelRepo) {
    /** Creates a group channel with the current user and [userIds]. */
    suspend operator fun invoke(title: String, userIds: List<Int>): Answer<ChannelModel> =
        answerOf { channelRepo.create(title.trim(), userIds) }
}
