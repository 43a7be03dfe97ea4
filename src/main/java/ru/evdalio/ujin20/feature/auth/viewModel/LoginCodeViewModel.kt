/*
 * Drives the one-time-code login. init asks the interactor to send a code of the chosen type and
 * reports the answer as an event, and the code and agreement callbacks enable the button only when
 * both are filled. onNextClick confirms the code against the login kept in the interactor. Success
 * clears that login and navigates on, too many wrong codes show the support phone, and other
 * errors go out as events.
 */
package ru.evdalio.ujin20.feature.auth.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import authcode.AuthType
import authstate.LoginCodeState
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import launchinfo.LaunchInteractor
import navigation.ActionSink
import navigationext.navigateWithArgs
import profile.ProfileInteractor
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.uikit.components.ButtonState

/** Log in with a one-time code sent by call, SMS or e-mail to the login typed before. */
class LoginCodeViewModel(
    val interactor: AuthInteractor,
    val profileInteractor: ProfileInteractor,
    val launchInteractor: LaunchInteractor,
) : ViewModel(), EventSource, ActionSink by ViewModelNavigator(15) {
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    val state = MutableStateFlow(LoginCodeState())

    /** Asks the server to send a code of [type]. */
    fun init(type: AuthType) {
        state.value = state.value.copy(type = type)
        viewModelScope.launch {
            val result = interactor.sendCode(interactor.login, type.apiName)
            eventBus.report(result)
        }
    }

    fun onCodeChanged(code: String) = update(state.value.copy(code = code))

    fun onAgreementChanged(checked: Boolean) = update(state.value.copy(isAgreementChecked = checked))

    private fun update(s: LoginCodeState) {
        // Both a non-blank code and a ticked agreement are needed; for example, code "1234" with
        // the box unticked gives DISABLED.
        val ready = s.code.isNotBlank() && s.isAgreementChecked
        state.value = s.copy(buttonState = if (ready) ButtonState.DEFAULT else ButtonState.DISABLED)
    }

    /** Checks the code; signed in, the flow goes on as after a password. */
    fun onNextClick() {
        state.value = state.value.copy(buttonState = ButtonState.LOADING)
        viewModelScope.launch {
            val result = interactor.confirmCode(interactor.login, state.value.code)
            // Recomputing from the current state takes the button out of LOADING whatever the
            // result, before the outcome is handled.
            update(state.value)
            val error = result.exceptionOrNull()
            when {
                error == null -> {
                    interactor.login = ""
                    if (interactor.hasPasscode()) navigateWithArgs("setPasscode", false)
                    else navigateWithArgs("selectProfileType", profileInteractor.loadProfileType())
                }
                error is AuthInteractor.CodeRefused && error.attemptsExceeded -> {
                    // The launch info already held is used first, and it is fetched only when
                    // absent; a failed fetch leaves the support phone null.
                    val info = launchInteractor.launchInfo.value ?: (launchInteractor.loadLaunchInfo() as? NetworkApiResult.Success)?.data
                    state.value = state.value.copy(isAttemptsExceeded = true, supportPhone = info?.supportPhone)
                }
                else -> eventBus.postError(error as Exception)
            }
        }
    }

    fun onChooseAuthTypeClick() = navigateWithArgs("loginAuthChooseScreen")

    fun onBackClick() = goBack()
}
