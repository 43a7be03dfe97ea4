/*
 * State holders for the security screens: changing the password, entering, changing and removing
 * the PIN code, and the profile's security switches. The code-entry states share ScreenMode and
 * ScreenStatus.
 */
package securitystate

import screenmode.ScreenMode
import screenstatus.ScreenStatus
import status.ConnectionStatus

/** The change-password form; the two flags show the typed passwords in clear. */
data class ChangePasswordState(
    val buttonState: ConnectionStatus,
    val currentPassword: String,
    val isCurrentVisible: Boolean,
    val newPassword: String,
    val confirmPassword: String,
    val isNewVisible: Boolean,
    val status: ScreenStatus,
)

/**
 * The step of a PIN change that PinCodeState.step is on.
 */
enum class PinCodeStep { ENTER_CURRENT_CODE, ENTER_NEW_CODE, CONFIRM_NEW_CODE }

/**
 * Keeps the code of each step separately, with step telling which one is being typed.
 */
data class PinCodeState(
    val currentCode: String,
    val newCode: String,
    val confirmCode: String,
    val attempts: Int,
    val step: PinCodeStep,
    val mode: ScreenMode,
    val status: ScreenStatus,
)

data class RemovePinCodeState(val code: String, val attempts: Int, val mode: ScreenMode, val status: ScreenStatus)

/**
 * Its defaults, empty codes with DEFAULT mode and NONE status, give the screen's starting state.
 */
data class SetPinCodeState(
    val code: String = "",
    val confirmCode: String = "",
    val mode: ScreenMode = ScreenMode.DEFAULT,
    val status: ScreenStatus = ScreenStatus.NONE,
)

data class ProfileSecurityState(
    val isSupportCode: Boolean,
    val isSupportCodeEnabled: Boolean,
    val isBiometryEnabled: Boolean,
    val isSecurityCodeEnabled: Boolean,
    val status: ScreenStatus,
)
