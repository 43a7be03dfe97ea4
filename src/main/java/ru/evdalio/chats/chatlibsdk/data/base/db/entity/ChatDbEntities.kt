package ru.evdalio.chats.chatlibsdk.data.base.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The channels of the last channel list, in the backend's order ([position]). */
@Entity(tableName = "channels")
data class ChannelDbEntity(
    @PrimaryKey val id: Int,
    val title: String,
    val image: String?,
    val isDirect: Boolean,
    val isPinned: Boolean,
    val unreadCount: Int,
    val lastMessageText: String?,
    val lastMessageAt: Long?,
    /** Member ids joined by commas. */
    val memberIds: String,
    val position: Int,
)

@Entity(tableName = "channel_settings")
data class ChannelSettingsDbEntity(
    @PrimaryKey val channelId: Int,
    val notificationType: String,
)

/** The other user of a direct channel, whose name is the channel's title. */
@Entity(tableName = "direct_channel_titles")
data class DirectChannelTitleDbEntity(
    @PrimaryKey val channelId: Int,
    val userId: Int,
    val title: String,
)

@Entity(tableName = "messages")
data class MessageDbEntity(
    @PrimaryKey val id: Int,
    val channelId: Int,
    val authorId: Int,
    val text: String,
    val createdAt: Long,
    val replyToId: Int?,
    val isRead: Boolean,
)

@Entity(tableName = "attachments", primaryKeys = ["messageId", "fileId"])
data class AttachmentDbEntity(
    val messageId: Int,
    val fileId: Int,
    val type: String,
    val url: String,
    val name: String?,
    val bytes: Long,
    val mimeType: String,
)

@Entity(tableName = "contacts")
data class ContactDbEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val phone: String?,
)

/** The user the chat session is authorized as; the table holds one row at most. */
@Entity(tableName = "users")
data class UserDbEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val phone: String?,
)

@Entity(tableName = "socket_token")
data class SocketTokenDbEntity(
    @PrimaryKey val id: Int = 0,
    val token: String,
)
