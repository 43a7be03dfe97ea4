/*
 * Holds one chat's screen in [state]. init must run first, because every request derives the
 * numeric channel id from chatId and the empty default cannot be parsed. load fetches the channel
 * info and the first PAGE_SIZE messages, then hands them to updateItems, which also takes the
 * pages loaded through repository. send and deleteSelected change the shown list locally once the
 * use case succeeds, instead of reloading it.
 */
package ru.evdalio.chats.features.chat.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.ChatState
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.chats.chatlibsdk.data.repository.message.MessageRepo
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelInfoUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.DeleteMessageUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.MarkMessageReadUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.SendMessageUseCase
import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

/**
 * One chat: its messages ([repository] also feeds the chat's history pages), sending a message,
 * marking what was read and deleting a selected message.
 */
class ChatViewModel @Inject constructor(
    val repository: MessageRepo,
    private val loadChannelInfoUseCase: LoadChannelInfoUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val markMessageReadUseCase: MarkMessageReadUseCase,
    private val deleteMessageUseCase: DeleteMessageUseCase,
) : ViewModel() {
    /** The channel's id as the routes carry it. */
    var chatId: String = ""
        private set
    val locale: Locale = Locale.getDefault()
    val state = MutableStateFlow(ChatState())

    /**
     * Parsed on each read, so it throws NumberFormatException until init sets numeric text.
     */
    private val channelId: Int get() = chatId.toInt()

    fun init(chatId: String) {
        this.chatId = chatId
        // A second init starts another load without cancelling the first.
        viewModelScope.launch { load() }
    }

    /** Loads the title and the latest messages; leaves edit mode. */
    suspend fun load() {
        state.value = state.value.copy(isLoading = true, isEditMode = false, selectedMessageId = null, errorMessage = null)
        val info = loadChannelInfoUseCase(channelId)
        // runCatching keeps a failing fetch from aborting load, so the channel info still reaches
        // the state.
        val messages = runCatching { repository.loadRemote(channelId, null, PAGE_SIZE) }
        // When both calls failed, the info error is the one shown. A failed info call keeps the
        // old title.
        state.value = state.value.copy(
            isLoading = false,
            title = info.data?.title ?: state.value.title,
            errorMessage = (info.error ?: messages.exceptionOrNull())?.message,
        )
        messages.getOrNull()?.let { updateItems(ArrayList(it)) }
    }

    /** Shows [items] (the pages loaded so far) and marks the newest unread one as read. */
    fun updateItems(items: ArrayList<*>) {
        // Other item types are dropped. The sort puts the oldest first, so the last unread message
        // is the newest.
        val messages = items.filterIsInstance<MessageModel>().sortedBy { it.createdAt }
        state.value = state.value.copy(messages = messages)
        // Only the newest unread message is marked: with unread 7 and then 9, just 9 is sent. With
        // none unread, nothing is sent.
        val unread = messages.lastOrNull { !it.isRead } ?: return
        viewModelScope.launch { markMessageReadUseCase(channelId, unread.id) }
    }

    fun onTextChange(text: String) {
        state.value = state.value.copy(text = text)
    }

    /** Selects [messageId] (edit mode); selecting it again leaves edit mode. */
    fun selectMessage(messageId: Int) {
        // Tapping the selected message again clears the selection, and tapping another message
        // moves the selection to it.
        val selected = if (state.value.selectedMessageId == messageId) null else messageId
        state.value = state.value.copy(selectedMessageId = selected, isEditMode = selected != null)
    }

    /** Sends the typed text; blank text is not sent. */
    fun send() {
        val current = state.value
        val text = current.text.trim()
        if (text.isEmpty() || current.isSending) return
        // Set before launching, so a second tap returns at the guard above.
        state.value = current.copy(isSending = true, errorMessage = null)
        viewModelScope.launch {
            val answer = sendMessageUseCase(channelId, text)
            val sent = answer.data
            // State is read again after the request, so on failure any text typed in the meantime
            // stays. On success the field is cleared and the message is appended last.
            state.value = state.value.copy(
                isSending = false,
                text = if (sent != null) "" else state.value.text,
                messages = if (sent != null) state.value.messages + sent else state.value.messages,
                errorMessage = answer.error?.message,
            )
        }
    }

    /** Deletes the selected message. */
    fun deleteSelected() {
        val messageId = state.value.selectedMessageId ?: return
        viewModelScope.launch {
            val answer = deleteMessageUseCase(channelId, messageId)
            // Selection and edit mode end either way, but the message leaves the list only on
            // success.
            state.value = state.value.copy(
                selectedMessageId = null,
                isEditMode = false,
                messages = if (answer.error == null) state.value.messages.filter { it.id != messageId } else state.value.messages,
                errorMessage = answer.error?.message,
            )
        }
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
