package passcodestate

/** Entering a new passcode, then the same again; [isError] when the two differ. */
data class CreatePasscodeUiState(val code: String = "", val isConfirmStep: Boolean = false, val isError: Boolean = false)
