/*
 * Applies changes to a single channel. Each method first calls ChannelApi. Only after that call
 * returns does it pass the backend's channel to ChannelListRepo.saveChannel, which caches it in
 * its place in the list and builds the model returned to the caller. Setting the notification type
 * also writes channel_settings directly, and leaving deletes the cached channel row. When the API
 * call throws, the cache is left untouched.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.channel

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist.ChannelApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.UpdateChannelBody
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelDao
import ru.evdalio.chats.chatlibsdk.data.base.db.dao.ChannelSettingsDao
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelSettingsDbEntity
import ru.evdalio.chats.chatlibsdk.data.repository.channellist.ChannelListRepo
import ru.evdalio.chats.chatlibsdk.data.repository.contact.ContactRepo
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType

/** Changes to one channel; each change is sent to the backend and its answer is cached. */
class ChannelRepoImpl @Inject constructor(
    private val channelApi: ChannelApi,
    private val channelDao: ChannelDao,
    private val channelSettingsDao: ChannelSettingsDao,
    private val channelListRepo: ChannelListRepo,
    private val contactRepo: ContactRepo,
) : ChannelRepo {

    override suspend fun create(title: String, userIds: List<Int>): ChannelModel =
        channelListRepo.saveChannel(channelApi.create(title, userIds))

    /**
     * The whole channel is cached, so a direct channel the backend has just created shows up in
     * the cache, but only its id is returned.
     */
    override suspend fun directChannelId(userId: Int): Int =
        channelListRepo.saveChannel(channelApi.direct(userId)).id

    /**
     * rename, changeImage and pin each build an UpdateChannelBody with only the one changed field
     * passed.
     */
    override suspend fun rename(channelId: Int, title: String): ChannelModel =
        channelListRepo.saveChannel(channelApi.update(channelId, UpdateChannelBody(title = title)))

    override suspend fun changeImage(channelId: Int, imageFileId: Int): ChannelModel =
        channelListRepo.saveChannel(channelApi.update(channelId, UpdateChannelBody(imageFileId = imageFileId)))

    override suspend fun pin(channelId: Int, pinned: Boolean): ChannelModel =
        channelListRepo.saveChannel(channelApi.update(channelId, UpdateChannelBody(pinned = pinned)))

    override suspend fun setNotificationType(channelId: Int, type: ChannelNotificationType): ChannelModel {
        val channel = channelApi.update(channelId, UpdateChannelBody(notificationType = type.value))
        // The settings row is written before saveChannel, which reads channel_settings to build
        // the model. The returned model therefore shows the chosen type even when the backend's
        // answer has a null notificationType; saveChannel only rewrites the row when that field is
        // set.
        withContext(Dispatchers.IO) { channelSettingsDao.insert(ChannelSettingsDbEntity(channelId, type.value)) }
        return channelListRepo.saveChannel(channel)
    }

    override suspend fun leave(channelId: Int) {
        channelApi.leave(channelId)
        // The cached row is deleted only after the backend call returns, so a failed leave keeps
        // the channel in the list.
        withContext(Dispatchers.IO) { channelDao.delete(channelId) }
    }
}
