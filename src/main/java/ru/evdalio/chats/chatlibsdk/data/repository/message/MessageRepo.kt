package ru.evdalio.chats.chatlibsdk.data.repository.message

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageApiEntity
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

interface MessageRepo {
    /** The channel's messages, newest first, a page of [pageSize] at a time. */
    fun pagerFlow(channelId: Int, pageSize: Int): Flow<PagingData<MessageModel>>

    /** Loads the page older than [beforeId] (the newest without it) and caches it. */
    suspend fun loadRemote(channelId: Int, beforeId: Int?, limit: Int): List<MessageModel>
    suspend fun loadCached(channelId: Int): List<MessageModel>
    suspend fun send(channelId: Int, text: String, fileIds: List<Int>): MessageModel
    fun replyBySocket(channelId: Int, text: String, replyToId: Int?): Boolean
    suspend fun delete(channelId: Int, messageId: Int)
    suspend fun markRead(channelId: Int, messageId: Int)
    suspend fun rate(channelId: Int, rating: Int, comment: String?)
    suspend fun clear(channelId: Int)

    /** Drops a message that the socket reports deleted from the cache. */
    suspend fun removeCached(messageId: Int)

    /** Caches a message that came from the socket. */
    suspend fun save(message: MessageApiEntity): MessageModel
}
