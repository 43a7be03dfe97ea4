package state

/** The device login form: the [login] and [password] typed. */
data class LoginDeviceUiState(val login: String = "", val password: String = "")
