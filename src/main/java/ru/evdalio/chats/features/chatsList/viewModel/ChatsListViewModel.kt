package ru.evdalio.chats.features.chatsList.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions2.chatslist.ChatsListState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelListUseCase

/** The list of the user's chats with the managing company and neighbours. */
class ChatsListViewModel @Inject constructor(
    private val loadChannelListUseCase: LoadChannelListUseCase,
) : ViewModel() {
    val state = MutableStateFlow(ChatsListState())

    /** Loads the channels; on a failure the list already shown stays, with the error. */
    fun load() {
        state.value = state.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            val answer = loadChannelListUseCase()
            state.value = state.value.copy(
                isLoading = false,
                channels = answer.data ?: state.value.channels,
                errorMessage = answer.error?.message,
            )
        }
    }

    fun onSearchQueryChanged(query: String) {
        state.value = state.value.copy(searchQuery = query)
    }
}
