/*
 * Declares the JSON shapes the chat client exchanges with its backend, each field tied to its JSON
 * key by @SerializedName so Kotlin names can differ from the wire names. Response types nest one
 * another: a channel carries its last message, a message its files, and a file its preview.
 */
package ru.evdalio.chats.chatlibsdk.data.base.datasource.entity

import com.google.gson.annotations.SerializedName

/** The bodies the chat backend sends and takes, as Gson reads and writes them. */
data class UserApiEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?,
)

/**
 * preview has this same type, so a preview could carry its own preview; it is null when the
 * backend sends none.
 */
data class FileApiEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("mime_type") val mimeType: String?,
    @SerializedName("size") val size: Long,
    @SerializedName("url") val url: String,
    @SerializedName("preview") val preview: FileApiEntity? = null,
)

/**
 * files and replyToId are nullable, so readers must handle messages without attachments or without
 * a reply target.
 */
data class MessageApiEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("author_id") val authorId: Int,
    @SerializedName("author_name") val authorName: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("reply_to_id") val replyToId: Int?,
    @SerializedName("is_read") val isRead: Boolean,
    @SerializedName("files") val files: List<FileApiEntity>?,
)

/**
 * members holds plain Int ids rather than user objects; lastMessage is null when the backend sends
 * none.
 */
data class ChannelApiEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("is_direct") val isDirect: Boolean,
    @SerializedName("image") val image: String?,
    @SerializedName("pinned") val pinned: Boolean,
    @SerializedName("notification_type") val notificationType: String?,
    @SerializedName("unread_count") val unreadCount: Int,
    @SerializedName("members") val members: List<Int>?,
    @SerializedName("last_message") val lastMessage: MessageApiEntity?,
)

/**
 * The answer to calls that report only whether they succeeded.
 */
data class OkApiEntity(@SerializedName("ok") val ok: Boolean)

/**
 * userIds are the members the new channel is created with.
 */
data class CreateChannelBody(
    @SerializedName("title") val title: String,
    @SerializedName("user_ids") val userIds: List<Int>,
)

data class DirectChannelBody(@SerializedName("user_id") val userId: Int)

/** Only the fields that are set are changed. */
data class UpdateChannelBody(
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_file_id") val imageFileId: Int? = null,
    @SerializedName("pinned") val pinned: Boolean? = null,
    @SerializedName("notification_type") val notificationType: String? = null,
)

/**
 * Carries only user ids.
 */
data class MembersBody(@SerializedName("user_ids") val userIds: List<Int>)

/**
 * With Gson's default settings a null replyToId is left out of the JSON, while fileIds is always
 * written, as [] for a text-only message.
 */
data class SendMessageBody(
    @SerializedName("text") val text: String,
    @SerializedName("reply_to_id") val replyToId: Int? = null,
    @SerializedName("file_ids") val fileIds: List<Int> = emptyList(),
)

data class ReadBody(@SerializedName("message_id") val messageId: Int)

/**
 * As with replyToId, a null comment is omitted under Gson's defaults.
 */
data class RatingBody(
    @SerializedName("rating") val rating: Int,
    @SerializedName("comment") val comment: String?,
)

/** The socket's "message_deleted" event. */
data class MessageDeletedApiEntity(
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("message_id") val messageId: Int,
)

/** The socket's "read" event: [userId] has read the channel up to [messageId]. */
data class MessagesReadApiEntity(
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("message_id") val messageId: Int,
    @SerializedName("user_id") val userId: Int,
)
