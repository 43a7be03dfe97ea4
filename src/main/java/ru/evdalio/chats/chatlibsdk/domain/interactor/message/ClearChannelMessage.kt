/*
 * Calls MessageRepo.clear for one channel directly, without answerOf, so any exception from it
 * reaches the caller.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo

class ClearChannelMessage @Inject constructor(private val messageRepo: MessageRepo) {
    /** Drops the channel's cached messages. */
    suspend operator fun invoke(channelId: Int) = messageRepo.clear(channelId)
}
