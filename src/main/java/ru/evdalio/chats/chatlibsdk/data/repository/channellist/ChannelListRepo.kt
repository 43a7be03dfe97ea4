package ru.evdalio.chats.chatlibsdk.data.repository.channellist

import kotlinx.coroutines.flow.Flow
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ChannelApiEntity
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel
import ru.evdalio.chats.chatlibsdk.domain.model.events.ChatEvent

interface ChannelListRepo {
    /** Loads the user's channels, replaces the cached list with them and returns it. */
    suspend fun loadChannels(): List<ChannelModel>
    suspend fun loadChannel(channelId: Int): ChannelModel

    /** Caches one channel as the backend returned it, keeping its place in the list. */
    suspend fun saveChannel(channel: ChannelApiEntity): ChannelModel

    /** The socket's events, applied to the cache before they are passed on. */
    fun events(): Flow<ChatEvent>
}
