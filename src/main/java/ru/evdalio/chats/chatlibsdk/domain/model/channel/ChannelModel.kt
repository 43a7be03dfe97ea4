package ru.evdalio.chats.chatlibsdk.domain.model.channel

data class ChannelModel(
    val id: Int,
    val title: String,
    val image: String?,
    val isDirect: Boolean,
    val isPinned: Boolean,
    val notificationType: ChannelNotificationType,
    val unreadCount: Int,
    val lastMessageText: String?,
    /** The time of the last message as the channel list shows it, or "" without messages. */
    val lastMessageTime: String,
    val memberIds: List<Int>,
)

/** Which messages of a channel raise a notification; [value] is the backend's name. */
enum class ChannelNotificationType(val value: String) {
    ALL("all"),
    NONE("none");

    companion object {
        fun from(value: String?): ChannelNotificationType = entries.firstOrNull { it.value == value } ?: ALL
    }
}
