package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

class LoadRemoteChannelMessage @Inject constructor(private val messageRepo: MessageRepo) {
    /** The page of [limit] messages older than [beforeId] (the newest without it), newest first. */
    suspend operator fun invoke(channelId: Int, beforeId: Int? = null, limit: Int = 30): Answer<List<MessageModel>> =
        answerOf { messageRepo.loadRemote(channelId, beforeId, limit) }
}
