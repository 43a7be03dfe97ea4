/*
 * Declares the operations on a single channel; every member except directChannelId and leave
 * returns the channel model as it stands after the change, and directChannelId returns only the
 * channel's id.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.channel

import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType

interface ChannelRepo {
    suspend fun create(title: String, userIds: List<Int>): ChannelModel
    /** The direct channel with [userId], created on first use. */
    suspend fun directChannelId(userId: Int): Int
    suspend fun rename(channelId: Int, title: String): ChannelModel
    suspend fun changeImage(channelId: Int, imageFileId: Int): ChannelModel
    suspend fun pin(channelId: Int, pinned: Boolean): ChannelModel
    suspend fun setNotificationType(channelId: Int, type: ChannelNotificationType): ChannelModel
    /**
     * leave returns nothing, because the implementation only removes the channel from the cache.
     */
    suspend fun leave(channelId: Int)
}
