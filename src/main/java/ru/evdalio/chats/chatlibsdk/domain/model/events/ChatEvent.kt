package ru.evdalio.chats.chatlibsdk.domain.model.events

import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

/** What the chat socket reports about the user's channels. */
sealed class ChatEvent {
    data class NewMessage(val message: MessageModel) : ChatEvent()
    data class MessageDeleted(val channelId: Int, val messageId: Int) : ChatEvent()
    data class MessagesRead(val channelId: Int, val messageId: Int, val userId: Int) : ChatEvent()
}
