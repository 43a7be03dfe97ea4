package ru.evdalio.chats.chatlibsdk.data.repository.reply

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.RestChatApi
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.SendMessageBody
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo

/**
 * Replies over REST with the stored session token, then takes down the channel's notification
 * (notifications of a channel carry the channel id).
 */
class ReplyRepoImpl @Inject constructor(
    private val api: RestChatApi,
    private val context: Context,
    private val chatBridgeRepo: ChatBridgeRepo,
) : ReplyRepo {

    override suspend fun sendReply(channelId: Int, text: String, replyToId: Int?): Int {
        checkNotNull(withContext(Dispatchers.IO) { chatBridgeRepo.token() }) { "The chat is not authorized" }
        val message = api.sendMessage(channelId, SendMessageBody(text, replyToId))
        NotificationManagerCompat.from(context).cancel(channelId)
        return message.id
    }
}
