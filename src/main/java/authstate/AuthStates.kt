package authstate

import recoverstatus.LoadingStatus
import recoverstatus.ScheduleStatus
import status.ConnectionStatus
import authcode.AuthType
import ru.evdalio.uikit.components.ButtonState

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

/** The one-time-code step; past the allowed wrong codes only a call to [supportPhone] is left. */
data class LoginCodeState(
    val type: AuthType = AuthType.SMS,
    val code: String = "",
    val isAgreementChecked: Boolean = false,
    val buttonState: ButtonState = ButtonState.DISABLED,
    val isAttemptsExceeded: Boolean = false,
    val supportPhone: String? = null,
)
