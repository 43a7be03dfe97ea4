/*
 * Drives the login-and-password step. The login that AuthInteractor kept from the earlier step and
 * the state's login field are sent to interactor.login. The result either moves the flow on or is
 * published on eventBus. Screen state lives in uiStateFlow, and every ActionSink override forwards
 * to screenRouter. After a successful sign-in, continueLogin clears the stored login and picks the
 * next screen.
 */
package ru.evdalio.ujin20.feature.auth.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import auth.AuthInteractor
import authflow.NoAccountFlagCollector
import authstate.LoginPasswordState
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.ActionSink
import navigation.AdditionalAction
import navigationext.navigateWithArgs
import profile.ProfileInteractor
import app.navigation.DeferredCallbackHolder
import status.ConnectionStatus

/**
 * ViewModel стадии ввода логина и пароля.
 *
 * [ProfileInteractor] используется для загрузки типа профиля.
 */
class LoginPasswordViewModel(
    val interactor: AuthInteractor,
    val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource, ActionSink {

    //region State
    val eventBus = ActionFlowHolder(14)
    /**
     * The cast relies on the holder's events being a MutableSharedFlow; any other type makes this
     * getter throw ClassCastException when it is read.
     */
    override val events get() = eventBus.events as MutableSharedFlow<*>

    val screenRouter = ViewModelNavigator(15)
    override val navigationEvents get() = screenRouter.events as MutableSharedFlow<*>

    val uiStateFlow = MutableStateFlow(LoginPasswordState())
    /**
     * This is the same MutableStateFlow as uiStateFlow, not a read-only view, so callers can write
     * screen state through it.
     */
    val state = uiStateFlow
    //endregion

    fun resetLoginFlow() {
        // The stored login is cleared before the state reset and the pop back to "start", so a
        // later signIn cannot reuse the abandoned login.
        interactor.login = ""
        uiStateFlow.value = LoginPasswordState()
        screenRouter.popBackStackTo("start")
    }

    fun updateButtonState() {
        // The button is enabled only when the login field has a non-whitespace character: " "
        // gives DISABLED and "a" gives DEFAULT. Using copy keeps every other state field.
        uiStateFlow.value = uiStateFlow.value.copy(
            buttonStatus = if (uiStateFlow.value.login.isNotBlank()) {
                ConnectionStatus.DEFAULT
            } else {
                ConnectionStatus.DISABLED
            }
        )
    }

    /** Signs in with the login typed before and the password typed here; a refusal is shown as a message. */
    fun signIn() {
        viewModelScope.launch {
            // LOADING is set before the suspending call so the button shows progress for the whole
            // request. updateButtonState then replaces it with DEFAULT or DISABLED, whatever the
            // result.
            uiStateFlow.value = uiStateFlow.value.copy(buttonStatus = ConnectionStatus.LOADING)
            // The first argument is the login the interactor stored earlier; the second is this
            // screen's login field.
            val result = interactor.login(interactor.login, uiStateFlow.value.login)
            updateButtonState()
            when (result) {
                is NetworkApiResult.Success -> continueLogin()
                is NetworkApiResult.Failure -> eventBus.postMessage(result.serverErrorMessage)
                is NetworkApiResult.ExceptionError -> eventBus.postError(result.exception)
            }
        }
    }

    override fun goBack() = screenRouter.goBack()

    override fun onScreenResult(screen: DeferredCallbackHolder, value: Float?) =
        screenRouter.onScreenResult(screen, value)

    override fun navigate(screen: String, deep: String?, args: Any?, additionalAction: AdditionalAction) =
        screenRouter.navigate(screen, deep, args, additionalAction)

    override fun navigateReplace(screen: String, deep: String?, args: Any?, additionalAction: AdditionalAction) =
        screenRouter.navigateReplace(screen, deep, args, additionalAction)

    override fun clearEvents() {
        eventBus.clear()
    }

    /**
     * Runs inside signIn's coroutine. If a passcode exists, it navigates to "setPasscode" with
     * false. Otherwise it first suspends to load the profile type and passes that to
     * "selectProfileType".
     */
    suspend fun continueLogin() {
        interactor.login = ""

        if (interactor.hasPasscode()) {
            navigateWithArgs("setPasscode", false)
        } else {
            val profileType = profileInteractor.loadProfileType()
            navigateWithArgs("selectProfileType", profileType)
        }
    }

    /**
     * Suspends until profileFlow completes. NoAccountFlagCollector may set the shared BooleanRef
     * while it collects, and the final value is returned, which is false if it was never set.
     */
    suspend fun collectFlagOnce(): Boolean {
        // флаг выставляет коллектор во время сбора потока
        val found = Ref.BooleanRef()
        profileInteractor.profileFlow().collect(NoAccountFlagCollector(found, this))
        return found.element
    }
}
