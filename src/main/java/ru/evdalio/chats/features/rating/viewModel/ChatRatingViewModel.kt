/*
 * Keeps the rating screen in [state] and exposes it read-only as [uiState]. init clamps the rating
 * passed from the chat and starts ChatRatingJob with this view model. selectRating and
 * changeComment edit the draft, and sendRating posts it. isSendButtonVisible is the gate
 * sendRating checks, so a rating of 0 or an already sent rating is never posted.
 */
package ru.evdalio.chats.features.rating.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ratingjobs.ChatRatingJob
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelInfoUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.SendRatingUseCase
import status.ConnectionStatus

/** The chat rating screen: from 1 to 5 stars and a comment, sent for the chat being rated. */
data class ChatRatingState(
    val chatId: Int? = null,
    val title: String = "",
    val rating: Int = 0,
    val comment: String = "",
    val isSending: Boolean = false,
    val isSent: Boolean = false,
    val errorMessage: String? = null,
    val status: ConnectionStatus = ConnectionStatus.DEFAULT,
) {
    /**
     * True for ratings 1 to MAX_RATING before sending. 0, the default meaning no stars, hides the
     * button.
     */
    val isSendButtonVisible: Boolean get() = rating in 1..ChatRatingViewModel.MAX_RATING && !isSent
}

class ChatRatingViewModel @Inject constructor(
    private val sendRatingUseCase: SendRatingUseCase,
    val loadChannelInfoUseCase: LoadChannelInfoUseCase,
) : ViewModel() {

    val state = MutableStateFlow(ChatRatingState())
    val uiState: StateFlow<ChatRatingState> = state.asStateFlow()

    /** Opens the screen with the stars chosen in the chat, then loads the chat's title. */
    fun init(rating: Int, chatId: String) {
        // init allows 0 for no stars yet: 7 becomes 5 and -1 becomes 0.
        state.value = state.value.copy(
            chatId = chatId.toInt(),
            rating = rating.coerceIn(0, MAX_RATING),
            status = ConnectionStatus.LOADING,
        )
        // ChatRatingJob(this, null) is used as the coroutine body itself, so it is a suspend
        // function on CoroutineScope.
        viewModelScope.launch(block = ChatRatingJob(this, null))
    }

    fun selectRating(rating: Int) {
        // Unlike init, a tap never goes below 1, so 0 becomes 1.
        state.value = state.value.copy(rating = rating.coerceIn(1, MAX_RATING))
    }

    fun changeComment(comment: String) {
        state.value = state.value.copy(comment = comment)
    }

    fun sendRating() {
        val current = state.value
        val chatId = current.chatId ?: return
        if (!current.isSendButtonVisible || current.isSending) return
        state.value = current.copy(isSending = true, errorMessage = null)
        viewModelScope.launch {
            // Sends the rating and comment captured before launch, so edits made during the
            // request are not included.
            val answer = sendRatingUseCase(chatId, current.rating, current.comment)
            // A failure keeps the draft and sets REPEAT, so the rating can be sent again.
            state.value = state.value.copy(
                isSending = false,
                isSent = answer.error == null,
                errorMessage = answer.error?.message,
                status = if (answer.error == null) ConnectionStatus.SUCCESS else ConnectionStatus.REPEAT,
            )
        }
    }

    companion object {
        const val MAX_RATING = 5
    }
}
