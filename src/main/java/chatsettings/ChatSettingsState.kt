package chatsettings

import chatstate.ChatSettingsOption
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType

/** The chat settings screen: the chat's header (the admin may edit it) and its notifications. */
data class ChatSettingsState(
    val chatId: String? = null,
    val title: String = "",
    val subtitle: String = "",
    val avatarUrl: String? = null,
    val isAdmin: Boolean = false,
    val notificationType: ChannelNotificationType = ChannelNotificationType.ALL,
    val isLoading: Boolean = false,
    val option: ChatSettingsOption = ChatSettingsOption.NONE,
)
