package contactstate

import status.ConnectionStatus

/** A contact found by the search on the add-contacts screen; [isChecked]: chosen to be added. */
data class ContactItem(val id: Int, val name: String, val phone: String?, val isChecked: Boolean = false)

/** The add-contacts screen's search: the contacts found, and the add button's state. */
data class AddContactsState(
    val contacts: List<ContactItem> = emptyList(),
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val connectionStatus: ConnectionStatus = ConnectionStatus.DISABLED,
)
