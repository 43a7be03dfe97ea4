/*
 * Wraps the REST chat calls for one channel's messages (paging, sending, deleting, marking read
 * and rating) and offers a second path that sends a reply as a JSON event over the socket. Each
 * REST method turns its arguments into a request body where one is needed and passes it to
 * RestChatApi. The delete, read and rate calls reduce the response to its ok flag. The socket path
 * returns at once with a Boolean, and the created message is not part of its result.
 */
package ru.evdalio.chats.chatlibsdk.data.base.datasource.message

import com.google.gson.JsonObject
import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.base.datasource.BaseApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.SocketClient
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.MessageApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.RatingBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ReadBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.SendMessageBody

/** Messages over REST; a reply can also go over the socket. */
class MessageApi @Inject constructor(private val api: RestChatApi) : BaseApi() {

    /**
     * Passes beforeId and limit through unchanged and returns the server's list as is; a null
     * beforeId is sent as null.
     */
    suspend fun page(channelId: Int, beforeId: Int?, limit: Int): List<MessageApiEntity> =
        api.messages(channelId, beforeId, limit)

    /**
     * Wraps text, reply target and file ids in one SendMessageBody and returns the message entity
     * the server answers with.
     */
    suspend fun send(channelId: Int, text: String, replyToId: Int?, fileIds: List<Int>): MessageApiEntity =
        api.sendMessage(channelId, SendMessageBody(text, replyToId, fileIds))

    /**
     * The result is only the response's ok flag, so the caller learns success or failure but gets
     * no message data back.
     */
    suspend fun delete(channelId: Int, messageId: Int): Boolean = api.deleteMessage(channelId, messageId).ok

    /**
     * The read position is sent as a ReadBody holding messageId, and the result is the response's
     * ok flag.
     */
    suspend fun markRead(channelId: Int, messageId: Int): Boolean = api.markRead(channelId, ReadBody(messageId)).ok

    /**
     * A null comment is passed into RatingBody as is, and the result is the response's ok flag.
     */
    suspend fun rate(channelId: Int, rating: Int, comment: String?): Boolean =
        api.rate(channelId, RatingBody(rating, comment)).ok

    /** Queues the reply on the socket; the message comes back as a socket "message" event. */
    fun replyBySocket(channelId: Int, text: String, replyToId: Int?): Boolean =
        socketClient.send(JsonObject().apply {
            // The FIELD_TYPE key carries the event kind, so the socket side can tell this "reply"
            // object from other events.
            addProperty(SocketClient.FIELD_TYPE, "reply")
            addProperty("channel_id", channelId)
            addProperty("text", text)
            // Gson's addProperty writes a null Number as JSON null, so a reply with no target
            // still sends the reply_to_id key.
            addProperty("reply_to_id", replyToId)
        })
}
