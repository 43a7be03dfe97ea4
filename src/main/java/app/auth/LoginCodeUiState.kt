package app.auth

import status.ConnectionStatus

/** The code confirmation step: the login the code went to, the typed code, the refusal, the button. */
data class LoginCodeUiState(
    val login: String = "",
    val isError: Boolean = false,
    val code: String = "",
    val errorText: String? = null,
    val buttonStatus: ConnectionStatus = ConnectionStatus.DISABLED,
) {
    companion object {
        /** A copy of [state]; each set bit of [mask] (1 = login .. 16 = buttonStatus) keeps that field. */
        fun copy(
            state: LoginCodeUiState,
            login: String?,
            isError: Boolean?,
            code: String?,
            errorText: String?,
            buttonStatus: ConnectionStatus?,
            mask: Int,
        ) = LoginCodeUiState(
            if (mask and 1 != 0) state.login else login!!,
            if (mask and 2 != 0) state.isError else isError!!,
            if (mask and 4 != 0) state.code else code!!,
            if (mask and 8 != 0) state.errorText else errorText,
            if (mask and 16 != 0) state.buttonStatus else buttonStatus!!,
        )
    }
}
