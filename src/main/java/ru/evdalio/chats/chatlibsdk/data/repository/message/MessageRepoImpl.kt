/*
 * Fetches channel messages from MessageApi and caches each one with its attachments. When the
 * backend names the author, a contact row for the author is cached too. Paging uses a
 * MessagePagingSource that always goes to the network through loadRemote, so every page shown is
 * also written to the cache; loadCached reads the cache without the network. Sent and socket
 * messages pass through save, and deletions go through removeCached. Both store and toModel look
 * the author up in contactsDao, so the author row must be written before a message is mapped.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.message

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.message.MessageApi
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.AttachmentDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ContactsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.MessageDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.MessageDbEntity
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo
import ru.evdalio.chats.chatlibsdk.domain.mapper.message.MessageMapper
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

/** Messages come from the backend and are cached with their files and their authors' names. */
class MessageRepoImpl @Inject constructor(
    private val messageApi: MessageApi,
    private val messageDao: MessageDao,
    private val attachmentDao: AttachmentDao,
    private val messageMapper: MessageMapper,
    private val contactRepo: ContactRepo,
    private val contactsDao: ContactsDao,
    private val transactionDao: TransactionDao,
) : MessageRepo {

    override fun pagerFlow(channelId: Int, pageSize: Int): Flow<PagingData<MessageModel>> =
        Pager(PagingConfig(pageSize = pageSize, initialLoadSize = pageSize, enablePlaceholders = false)) {
            // A new source is built each time Paging asks for one, and it starts from the newest
            // page because getRefreshKey returns null.
            MessagePagingSource(channelId)
        }.flow

    /** Pages are keyed by the id of the oldest message already shown; null is the newest page. */
    private inner class MessagePagingSource(private val channelId: Int) : PagingSource<Int, MessageModel>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessageModel> = try {
            // params.key is null on the first load, and loadRemote then fetches the newest
            // messages.
            val page = loadRemote(channelId, params.key, params.loadSize)
            LoadResult.Page(
                data = page,
                prevKey = null,
                nextKey = if (page.size < params.loadSize) null else page.last().id,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, rather than showing up as a load
            // error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        /**
         * Returning null makes every refresh restart from the newest page.
         */
        override fun getRefreshKey(state: PagingState<Int, MessageModel>): Int? = null
    }

    override suspend fun loadRemote(channelId: Int, beforeId: Int?, limit: Int): List<MessageModel> {
        val page = messageApi.page(channelId, beforeId, limit)
        // Messages are stored one at a time on the IO dispatcher, each with its own saveMessages
        // call.
        return withContext(Dispatchers.IO) { page.map(::store) }
    }

    override suspend fun loadCached(channelId: Int): List<MessageModel> = withContext(Dispatchers.IO) {
        messageDao.getByChannel(channelId).map(::toModel)
    }

    override suspend fun send(channelId: Int, text: String, fileIds: List<Int>): MessageModel {
        // The reply argument is always null here; replies go through replyBySocket.
        val sent = messageApi.send(channelId, text, null, fileIds)
        return save(sent)
    }

    /**
     * The socket call's Boolean is returned as it is, and nothing is cached here.
     */
    override fun replyBySocket(channelId: Int, text: String, replyToId: Int?): Boolean =
        messageApi.replyBySocket(channelId, text, replyToId)

    override suspend fun delete(channelId: Int, messageId: Int) {
        messageApi.delete(channelId, messageId)
        // The cache changes only after the backend call returns, so a failed delete keeps the
        // message; markRead follows the same order.
        removeCached(messageId)
    }

    override suspend fun markRead(channelId: Int, messageId: Int) {
        messageApi.markRead(channelId, messageId)
        withContext(Dispatchers.IO) { messageDao.markRead(channelId, messageId) }
    }

    override suspend fun rate(channelId: Int, rating: Int, comment: String?) {
        messageApi.rate(channelId, rating, comment)
    }

    override suspend fun clear(channelId: Int) = withContext(Dispatchers.IO) {
        messageDao.deleteByChannel(channelId)
    }

    override suspend fun removeCached(messageId: Int) = withContext(Dispatchers.IO) {
        messageDao.delete(messageId)
        // The message row and its attachment rows are removed by two separate DAO calls.
        attachmentDao.deleteByMessage(messageId)
    }

    override suspend fun save(message: MessageApiEntity): MessageModel = withContext(Dispatchers.IO) { store(message) }

    private fun store(message: MessageApiEntity): MessageModel {
        val entity = messageMapper.toDb(message)
        val attachments = messageMapper.attachmentsToDb(message)
        // The author contact is written only when the message carries authorName. Otherwise the
        // model gets whatever contact row contactsDao already holds.
        if (message.authorName != null) contactsDao.insertAll(listOf(messageMapper.authorToDb(message)))
        // The model is built from the in-memory entity and attachments; only the author is read
        // back.
        transactionDao.saveMessages(listOf(entity), attachments)
        return messageMapper.fromDb(entity, contactsDao.get(entity.authorId), attachments)
    }

    private fun toModel(entity: MessageDbEntity): MessageModel =
        messageMapper.fromDb(entity, contactsDao.get(entity.authorId), attachmentDao.getByMessage(entity.id))
}
