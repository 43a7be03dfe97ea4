package app.auth

import status.ConnectionStatus

/** The login step: the typed login, the agreement box, the button. */
data class AuthUiState(
    val login: String = "",
    val isChecked: Boolean = false,
    val buttonStatus: ConnectionStatus = ConnectionStatus.DISABLED,
    val isError: Boolean = false,
)
