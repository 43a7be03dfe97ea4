package authstate

import recoverstatus.LoadingStatus
import recoverstatus.ScheduleStatus
import status.ConnectionStatus

/** The password step: [login] holds the typed password text, the button follows it. */
data class LoginPasswordState(val login: String = "", val buttonStatus: ConnectionStatus = ConnectionStatus.DISABLED)

/** The agreement step of phone-code login. */
data class LoginPhoneCodeState(val isChecked: Boolean = false, val buttonStatus: ConnectionStatus = ConnectionStatus.DISABLED)

data class RecoverPasswordState(
    val connectionStatus: ConnectionStatus,
    val loadingStatus: LoadingStatus,
    val scheduleStatus: ScheduleStatus,
    val loginError: Boolean,
    val isSent: Boolean,
)
