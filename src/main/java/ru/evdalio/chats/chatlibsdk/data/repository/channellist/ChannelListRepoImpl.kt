/*
 * Keeps the cached channel list in step with the backend and the socket. loadChannels fetches the
 * whole list, works out each direct channel's title from its other member, and replaces channels
 * and titles with one TransactionDao call. saveChannel updates a single channel in place. events
 * turns socket entities into ChatEvent values after updating the message and channel caches. Every
 * read goes through toModel, which joins a channel row with its settings and direct title, so
 * those rows must be written before the channel is read.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.channellist

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist.ChannelApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ChannelApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageDeletedApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessagesReadApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.DirectChannelTitleDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.TransactionDao
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelSettingsDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.DirectChannelTitleDbEntity
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.data.repository.user.UserRepo
import ru.evdalio.chats.chatlibsdk.domain.mapper.channel.ChannelMapper
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel
import ru.evdalio.chats.chatlibsdk.domain.model.events.ChatEvent

class ChannelListRepoImpl @Inject constructor(
    private val channelApi: ChannelApi,
    private val channelDao: ChannelDao,
    private val transactionDao: TransactionDao,
    private val directChannelTitleDao: DirectChannelTitleDao,
    private val channelSettingsDao: ChannelSettingsDao,
    private val messageRepo: MessageRepo,
    private val contactRepo: ContactRepo,
    private val userRepo: UserRepo,
    private val channelMapper: ChannelMapper,
) : ChannelListRepo {

    override suspend fun loadChannels(): List<ChannelModel> {
        val channels = channelApi.channels()
        // me is null when no user is cached; the comparison below then never matches, and the
        // first member of each direct channel is taken as the other user.
        val me = userRepo.getCurrentUser()?.id
        val contacts = contactRepo.cachedContacts().associateBy { it.id }
        return withContext(Dispatchers.IO) {
            val titles = channels.filter { it.isDirect }.mapNotNull { channel ->
                val otherId = channel.members.orEmpty().firstOrNull { it != me } ?: return@mapNotNull null
                // The title is the cached contact's name, then the backend's title, then an empty
                // string. Example: members [5, 9], me 5, and contact 9 cached, gives the row
                // (channel id, 9, name of contact 9).
                DirectChannelTitleDbEntity(channel.id, otherId, contacts[otherId]?.name ?: channel.title.orEmpty())
            }
            // Settings are only written for channels whose notificationType is set. Rows of
            // channels that left the list are not removed here.
            channels.forEach(::saveSettings)
            // Each channel's index in the backend's answer becomes its position, so the first
            // channel gets 0.
            transactionDao.replaceChannels(channels.mapIndexed { i, channel -> channelMapper.toDb(channel, i) }, titles)
            // The result is read back from channelDao after the replace, not built from the API
            // entities.
            channelDao.getAll().map(::toModel)
        }
    }

    override suspend fun loadChannel(channelId: Int): ChannelModel = saveChannel(channelApi.channel(channelId))

    override suspend fun saveChannel(channel: ChannelApiEntity): ChannelModel = withContext(Dispatchers.IO) {
        // A channel not cached yet gets position -1. A cached one keeps its position, so a single
        // update does not move it in the list.
        val position = channelDao.get(channel.id)?.position ?: -1
        saveSettings(channel)
        channelDao.insert(channelMapper.toDb(channel, position))
        // The non-null assertion relies on the insert just above. Reading the row back gives a
        // model built the same way as in loadChannels.
        toModel(channelDao.get(channel.id)!!)
    }

    override fun events(): Flow<ChatEvent> = channelApi.events().map { event ->
        when (event) {
            is MessageApiEntity -> {
                val message = messageRepo.save(event)
                // With no cached user the comparison is false, so the message counts as someone
                // else's.
                val mine = userRepo.getCurrentUser()?.id == event.authorId
                withContext(Dispatchers.IO) {
                    // The third argument is 0 for the current user's own messages and 1 for
                    // others'.
                    channelDao.updateLastMessage(message.text, message.createdAt, if (mine) 0 else 1, message.channelId)
                }
                ChatEvent.NewMessage(message)
            }
            is MessageDeletedApiEntity -> {
                // Only the message cache changes; the channel's last message text stays as it was.
                messageRepo.removeCached(event.messageId)
                ChatEvent.MessageDeleted(event.channelId, event.messageId)
            }
            is MessagesReadApiEntity -> {
                // The channel's unread state is reset only when the current user did the reading.
                // Reads by other members are passed on without touching the cache.
                if (userRepo.getCurrentUser()?.id == event.userId) {
                    withContext(Dispatchers.IO) { channelDao.resetUnread(event.channelId) }
                }
                ChatEvent.MessagesRead(event.channelId, event.messageId, event.userId)
            }
            else -> error("Unknown chat event $event")
        }
    }

    private fun saveSettings(channel: ChannelApiEntity) {
        // A null notificationType leaves any setting stored earlier in place.
        channel.notificationType?.let { channelSettingsDao.insert(ChannelSettingsDbEntity(channel.id, it)) }
    }

    private fun toModel(entity: ChannelDbEntity): ChannelModel =
        channelMapper.fromDb(entity, channelSettingsDao.get(entity.id), directChannelTitleDao.get(entity.id))
}
