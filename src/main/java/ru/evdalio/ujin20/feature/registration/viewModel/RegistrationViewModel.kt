/*
 * Drives phone registration. register stores the phone and sends the first SMS code, and
 * resendCode sends another and restarts the countdown. onCodeChanged and onContinueClick handle
 * the typed code, and onSuccessConfirm moves on to the passcode screen. uiState and state are the
 * same flow as mutableUiState. The countdown in timer and isResendAvailable runs in its own job,
 * which a new start or a finished registration cancels.
 */
package ru.evdalio.ujin20.feature.registration.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.registration.CodeInputState
import app.registration.RegistrationUiState
import auth.AuthInteractor
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import ru.evdalio.uikit.components.ButtonState

/** Register by phone: an SMS code to the phone, typed back; then the account is signed in. */
class RegistrationViewModel(val interactor: AuthInteractor) : ViewModel(), EventSource {
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    val mutableUiState = MutableStateFlow(RegistrationUiState())
    val uiState = mutableUiState
    val state = mutableUiState
    val codeInputState = MutableStateFlow(CodeInputState())
    var code: String = ""
    /** Seconds until a new code may be asked for. */
    val timer = MutableStateFlow(0)
    val isResendAvailable = MutableStateFlow(false)
    private var timerJob: Job? = null

    /** Sends the first code to [phone] (from the registration form). */
    fun register(phone: String) {
        mutableUiState.value = mutableUiState.value.copy(phone = phone)
        // The phone must be in the state before resendCode reads it for the request.
        resendCode()
    }

    fun resendCode() {
        viewModelScope.launch {
            val result = interactor.sendCode(mutableUiState.value.phone, "sms", "register")
            eventBus.report(result)
        }
        // The countdown starts at once, not after the send finishes, and it runs even when the
        // request fails.
        startTimer()
    }

    fun startTimer() {
        // Cancelling the previous job keeps two countdowns from writing timer at once.
        timerJob?.cancel()
        isResendAvailable.value = false
        timerJob = viewModelScope.launch {
            // With RESEND_SECONDS = 60, timer shows 60 down to 1, one value per second. It then
            // shows 0, and resend becomes available.
            for (left in RESEND_SECONDS downTo 1) {
                timer.value = left
                delay(1000)
            }
            timer.value = 0
            isResendAvailable.value = true
        }
    }

    fun onCodeChanged(value: String) {
        code = value
        // Any edit resets the code field to its default state, dropping an error set by
        // onContinueClick.
        codeInputState.value = CodeInputState()
        mutableUiState.value = mutableUiState.value.copy(buttonState = if (value.isBlank()) ButtonState.DISABLED else ButtonState.DEFAULT)
    }

    /** The button's state changed; a finished registration stops the timer. */
    fun onButtonStateChanged(state: RegistrationUiState) {
        if (state.showSuccessDialog) timerJob?.cancel()
    }

    fun onContinueClick() {
        mutableUiState.value = mutableUiState.value.copy(buttonState = ButtonState.LOADING)
        viewModelScope.launch {
            // Only isSuccess is read: any failure shows as an error on the code field.
            val ok = interactor.confirmCode(mutableUiState.value.phone, code).isSuccess
            codeInputState.value = CodeInputState(isError = !ok)
            mutableUiState.value = mutableUiState.value.copy(buttonState = if (ok) ButtonState.SUCCESS else ButtonState.DEFAULT, showSuccessDialog = ok)
        }
    }

    /** Registered and signed in: on to the passcode. */
    fun onSuccessConfirm(navigator: ActivityLauncher) {
        mutableUiState.value = mutableUiState.value.copy(showSuccessDialog = false)
        navigator.navigate("setPasscode", false, replace = true)
    }

    fun onHaveAccountClick(navigator: ActivityLauncher) = navigator.navigate("loginPhoneWithPasswordScreen", replace = true)

    fun onBackClick(navigator: ActivityLauncher) = navigator.popBackStack()

    companion object {
        const val RESEND_SECONDS = 60
    }
}
