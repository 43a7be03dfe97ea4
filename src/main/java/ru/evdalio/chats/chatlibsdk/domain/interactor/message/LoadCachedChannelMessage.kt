/*
 * Returns MessageRepo.loadCached for a channel as a plain list, without answerOf, so any exception
 * from the repository reaches the caller.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

class LoadCachedChannelMessage @Inject constructor(private val messageRepo: MessageRepo) {
    /** The cached messages of the channel, newest first. */
    suspend operator fun invoke(channelId: Int): List<MessageModel> = messageRepo.loadCached(channelId)
}
