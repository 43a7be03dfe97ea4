/*
 * Converts channels from the API into database rows, and converts rows, together with per-channel
 * settings and direct-channel titles, into the UI model. Members are stored as one comma-joined id
 * string and split again when read. The last message time stays raw in the row and is formatted
 * only on reading.
 */
package ru.evdalio.chats.chatlibsdk.domain.mapper.channel

import android.content.Context
import android.text.format.DateFormat
import javax.inject.Inject
import ru.evdalio.chats.chatlibsdk.data.base.datasource.entity.ChannelApiEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.ChannelSettingsDbEntity
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.DirectChannelTitleDbEntity
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType
import ru.evdalio.chats.chatlibsdk.domain.model.time.ChannelListTimeFormat

interface ChannelMapper {
    fun toDb(channel: ChannelApiEntity, position: Int): ChannelDbEntity
    fun fromDb(
        channel: ChannelDbEntity,
        settings: ChannelSettingsDbEntity?,
        directTitle: DirectChannelTitleDbEntity?,
    ): ChannelModel
}

/** Maps channels; the last message's time follows the device's 12/24-hour setting. */
class ChannelMapperImpl @Inject constructor(
    private val context: Context,
    private val timeFormat: ChannelListTimeFormat,
) : ChannelMapper {

    /**
     * A missing title becomes empty, and the member ids are joined with commas: members [3, 17]
     * become "3,17", and null members become "". The position argument is stored as it is.
     */
    override fun toDb(channel: ChannelApiEntity, position: Int) = ChannelDbEntity(
        id = channel.id,
        title = channel.title.orEmpty(),
        image = channel.image,
        isDirect = channel.isDirect,
        isPinned = channel.pinned,
        unreadCount = channel.unreadCount,
        lastMessageText = channel.lastMessage?.text,
        lastMessageAt = channel.lastMessage?.createdAt,
        memberIds = channel.members.orEmpty().joinToString(","),
        position = position,
    )

    /**
     * A direct-channel title row, when present, overrides the stored title. A missing
     * lastMessageAt gives an empty time string. Empty pieces are dropped when members are parsed,
     * so "" yields an empty list and "3,17" yields [3, 17].
     */
    override fun fromDb(
        channel: ChannelDbEntity,
        settings: ChannelSettingsDbEntity?,
        directTitle: DirectChannelTitleDbEntity?,
    ) = ChannelModel(
        id = channel.id,
        title = directTitle?.title ?: channel.title,
        image = channel.image,
        isDirect = channel.isDirect,
        isPinned = channel.isPinned,
        notificationType = ChannelNotificationType.from(settings?.notificationType),
        unreadCount = channel.unreadCount,
        lastMessageText = channel.lastMessageText,
        lastMessageTime = channel.lastMessageAt
            ?.let { timeFormat.format(it, is24Hour = DateFormat.is24HourFormat(context)) }
            .orEmpty(),
        memberIds = channel.memberIds.split(',').filter { it.isNotEmpty() }.map { it.toInt() },
    )
}
