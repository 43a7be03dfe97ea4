package contacts

import app.contacts.createnew.ContactRef

/** The create-chat screen: the found contacts, the ticked ones and the chat once created. */
data class CreateNewState(
    val isLoading: Boolean = false,
    val isLoaded: Boolean = false,
    val contacts: List<ContactRef> = emptyList(),
    val errorMessage: String? = null,
    val createdChatId: Int? = null,
)
