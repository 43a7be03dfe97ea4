package ru.evdalio.chats.chatlibsdk.data.base.datasource.channellist

import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.SocketClient
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ChannelApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.CreateChannelBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.DirectChannelBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageDeletedApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessagesReadApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.UpdateChannelBody

/** Channels over REST, and the socket's events about them. */
class ChannelApi @Inject constructor(private val api: RestChatApi) : BaseApi() {

    private val gson = Gson()

    suspend fun channels(): List<ChannelApiEntity> = api.channels()

    suspend fun channel(channelId: Int): ChannelApiEntity = api.channel(channelId)

    suspend fun create(title: String, userIds: List<Int>): ChannelApiEntity =
        api.createChannel(CreateChannelBody(title, userIds))

    suspend fun direct(userId: Int): ChannelApiEntity = api.directChannel(DirectChannelBody(userId))

    suspend fun update(channelId: Int, body: UpdateChannelBody): ChannelApiEntity = api.updateChannel(channelId, body)

    suspend fun leave(channelId: Int): Boolean = api.leaveChannel(channelId).ok

    /**
     * The socket's events as [MessageApiEntity], [MessageDeletedApiEntity] or
     * [MessagesReadApiEntity]; other events are skipped.
     */
    fun events(): Flow<Any> = socketClient.events.mapNotNull { event ->
        when (event.get(SocketClient.FIELD_TYPE)?.asString) {
            "message" -> gson.fromJson(event.get("message"), MessageApiEntity::class.java)
            "message_deleted" -> gson.fromJson(event, MessageDeletedApiEntity::class.java)
            "read" -> gson.fromJson(event, MessagesReadApiEntity::class.java)
            else -> null
        }
    }
}
