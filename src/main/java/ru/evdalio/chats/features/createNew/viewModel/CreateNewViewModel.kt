package ru.evdalio.chats.features.createNew.viewModel

import androidx.lifecycle.ViewModel
import contacts.CreateNewState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.CreateChannelUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.contact.SearchContactUseCase
import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel

/** Creates a chat: search contacts ([app.contacts.loadContacts]), tick them, create the chat with them. */
class CreateNewViewModel @Inject constructor(
    private val searchContactUseCase: SearchContactUseCase,
    private val createChannelUseCase: CreateChannelUseCase,
) : ViewModel() {
    val state = MutableStateFlow(CreateNewState())
    private var lastError: Throwable? = null

    /** The contacts found for [query]; on failure none, and [currentError] tells why. */
    suspend fun searchContacts(query: String): List<ContactModel> {
        val answer = searchContactUseCase(query)
        lastError = answer.error
        return answer.data.orEmpty()
    }

    fun currentError(): String? = lastError?.let { it.message ?: it.toString() }

    fun toggle(contactId: Int, checked: Boolean) {
        state.value = state.value.copy(contacts = state.value.contacts.map { if (it.id == contactId) it.copy(isChecked = checked) else it })
    }

    /** Creates the chat [title] with the ticked contacts; false (and the error shown) when it failed. */
    suspend fun createChat(title: String): Boolean {
        val ids = state.value.contacts.filter { it.isChecked }.map { it.id }
        state.value = state.value.copy(isLoading = true)
        val answer = createChannelUseCase(title, ids)
        lastError = answer.error
        state.value = state.value.copy(isLoading = false, createdChatId = answer.data?.id, errorMessage = currentError())
        return answer.data != null
    }
}
