/*
 * Drives the add-members screen through two flows: [state] holds the found contacts, their ticks
 * and the add button's status, and [uiState] follows the add request. search cancels the running
 * lookup and empties the list before starting again, toggle rewrites ticks in that list, and
 * addChecked sends the ticked ids. A new search therefore drops every tick.
 */
package ru.evdalio.chats.features.addContacts.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.AddContactsUiState
import contactstate.AddContactsState
import contactstate.ContactItem
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.AddContactToGroupUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.SearchContactUseCase
import status.ConnectionStatus

/** Adds people to a chat: search them (from two characters), tick them, add the ticked ones. */
class AddContactsViewModel @Inject constructor(
    private val searchContactUseCase: SearchContactUseCase,
    private val addContactToGroupUseCase: AddContactToGroupUseCase,
) : ViewModel() {
    val state = MutableStateFlow(AddContactsState())
    val mutableUiState = MutableStateFlow(AddContactsUiState())
    /**
     * This returns the same mutable flow, not a read-only view, so writes through it update
     * mutableUiState.
     */
    val uiState: MutableStateFlow<AddContactsUiState> get() = mutableUiState
    /**
     * Kept so the next search can cancel it before its results overwrite newer ones.
     */
    var searchJob: Job? = null

    /** Starts a new search for [query], dropping the previous one and its results. */
    fun search(query: String) {
        searchJob?.cancel()
        state.value = state.value.copy(showLoading = false, showError = false, connectionStatus = ConnectionStatus.DISABLED, contacts = emptyList())
        // A trimmed length under MIN_QUERY, e.g. " a " with length 1, stops here and leaves an
        // empty, idle list.
        if (query.trim().length < MIN_QUERY) return
        state.value = state.value.copy(showLoading = true)
        searchJob = viewModelScope.launch {
            // A failed answer gives an empty list with showError set.
            val answer = searchContactUseCase(query.trim())
            state.value = state.value.copy(
                showLoading = false,
                showError = answer.error != null,
                contacts = answer.data.orEmpty().map { ContactItem(it.id, it.name, it.phone) },
            )
        }
    }

    /** Ticks or unticks [contactId]; the add button is on while any contact is ticked. */
    fun toggle(contactId: Int, checked: Boolean) {
        val contacts = state.value.contacts.map { if (it.id == contactId) it.copy(isChecked = checked) else it }
        // The status follows all ticks, not just this one, and turns DISABLED once the last tick
        // is cleared.
        val status = if (contacts.any { it.isChecked }) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED
        state.value = state.value.copy(contacts = contacts, connectionStatus = status)
    }

    /** Adds the ticked contacts to the chat [chatId]. */
    fun addChecked(chatId: String) {
        val ids = state.value.contacts.filter { it.isChecked }.map { it.id }
        if (ids.isEmpty()) return
        uiState.value = uiState.value.copy(isLoading = true, isAdded = false, state = ConnectionStatus.LOADING)
        viewModelScope.launch {
            // chatId must be numeric text, because toInt() throws otherwise.
            val answer = addContactToGroupUseCase(chatId.toInt(), ids)
            uiState.value = uiState.value.copy(
                isLoading = false,
                isAdded = answer.error == null,
                isError = answer.error != null,
                state = if (answer.error == null) ConnectionStatus.SUCCESS else ConnectionStatus.REPEAT,
                errorMessage = answer.error?.message,
            )
        }
    }

    companion object {
        const val MIN_QUERY = 2
    }
}
