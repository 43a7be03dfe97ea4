package app.registration

import ru.evdalio.uikit.components.ButtonState

/** Registration by phone: the code step's button and the success dialog. */
data class RegistrationUiState(
    val phone: String = "",
    val buttonState: ButtonState = ButtonState.DISABLED,
    val showSuccessDialog: Boolean = false,
)

/** Whether the typed code was refused. */
data class CodeInputState(val isError: Boolean = false)
