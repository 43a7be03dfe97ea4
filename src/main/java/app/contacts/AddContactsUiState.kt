package app.contacts

import status.ConnectionStatus

/**
 * Adding the chosen contacts to a chat: in progress ([isLoading]), done ([isAdded]), whether the
 * confirmation is shown, and the outcome ([state], [errorMessage]).
 */
data class AddContactsUiState(
    val isLoading: Boolean = false,
    val isAdded: Boolean = false,
    val isConfirmVisible: Boolean = false,
    val isError: Boolean = false,
    val state: ConnectionStatus? = null,
    val errorMessage: String? = null,
)
