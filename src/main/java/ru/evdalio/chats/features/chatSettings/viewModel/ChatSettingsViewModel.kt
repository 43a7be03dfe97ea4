package ru.evdalio.chats.features.chatSettings.viewModel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chatsettings.ChatSettingsState
import chatstate.ChatSettingsOption
import eventflow.ActionFlowHolder
import events.EventSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelImageUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelNotificationTypeUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelTitleUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelInfoUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.UploadFileUseCase
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel
import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelNotificationType
import uitext.ResourceId

/**
 * The chat settings screen: loads the chat ([chatsettings.jobs.ChatSettingsLoader]), changes its
 * image and title ([updateSettings]) and mutes or unmutes it.
 */
class ChatSettingsViewModel @Inject constructor(
    private val loadChannelInfoUseCase: LoadChannelInfoUseCase,
    private val uploadFileUseCase: UploadFileUseCase,
    private val changeChannelImageUseCase: ChangeChannelImageUseCase,
    private val changeChannelTitleUseCase: ChangeChannelTitleUseCase,
    private val changeChannelNotificationTypeUseCase: ChangeChannelNotificationTypeUseCase,
) : ViewModel(), EventSource {

    private val messageBus = ActionFlowHolder(14)

    override val events get() = messageBus.events

    val uiState = MutableStateFlow(ChatSettingsState())

    fun showMessage(text: ResourceId) = messageBus.enqueue(text)

    /** Loads the chat; a chat that cannot be loaded leaves the header as it was. */
    suspend fun loadSettings(chatId: String) {
        val answer = loadChannelInfoUseCase(chatId.toInt())
        val channel = answer.data
        uiState.value = if (channel != null) {
            uiState.value.copy(chatId = chatId).withChannel(channel).copy(isLoading = false, option = ChatSettingsOption.NONE)
        } else {
            uiState.value.copy(chatId = chatId, isLoading = false, option = ChatSettingsOption.NONE)
        }
        answer.error?.let { messageBus.postError(it as? Exception ?: Exception(it)) }
    }

    /**
     * Uploads [image] and makes it the chat's image, then renames the chat to [title] when one is
     * given. False when the chat is not loaded or a step failed.
     */
    suspend fun updateSettings(image: Uri, title: String?): Boolean {
        val chatId = uiState.value.chatId?.toInt() ?: return false
        val file = uploadFileUseCase(image).data ?: return false
        var channel = changeChannelImageUseCase(chatId, file.id).data ?: return false
        if (title != null) channel = changeChannelTitleUseCase(chatId, title).data ?: return false
        uiState.value = uiState.value.withChannel(channel)
        return true
    }

    /** Mutes the chat, or unmutes a muted one. */
    fun toggleNotifications() {
        val chatId = uiState.value.chatId?.toInt() ?: return
        val type = if (uiState.value.notificationType == ChannelNotificationType.NONE) {
            ChannelNotificationType.ALL
        } else {
            ChannelNotificationType.NONE
        }
        viewModelScope.launch {
            val answer = changeChannelNotificationTypeUseCase(chatId, type)
            answer.data?.let { uiState.value = uiState.value.withChannel(it) }
            answer.error?.let { messageBus.postError(it as? Exception ?: Exception(it)) }
        }
    }

    /** Only a group chat's header can be edited. */
    private fun ChatSettingsState.withChannel(channel: ChannelModel) = copy(
        title = channel.title,
        avatarUrl = channel.image,
        isAdmin = !channel.isDirect,
        notificationType = channel.notificationType,
    )
}
