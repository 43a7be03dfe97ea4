package ru.evdalio.chats.chatlibsdk.data.repository.reply

interface ReplyRepo {
    /** Sends a reply over REST (as from a notification, without the socket); returns its id. */
    suspend fun sendReply(channelId: Int, text: String, replyToId: Int?): Int
}
