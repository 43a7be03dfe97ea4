/*
 * Runs password recovery for one login. recoverPassword copies pendingLogin into the interactor,
 * marks the screen as loading, and launches a coroutine that calls interactor.recoverPassword. The
 * coroutine maps the result onto uiStateFlow and loading. On success it navigates to
 * "recoveryPasswordStep2" with the login; a server failure is shown as a message and an exception
 * goes to eventBus. resetState and clearErrors roll back parts of this state.
 */
package ru.evdalio.ujin20.feature.auth.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigationext.navigateWithArgs
import ru.evdalio.network.entity.NetworkApiResult
import uitext.PlainText
import auth.AuthInteractor
import authstate.RecoverPasswordState
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.ActionSink
import navigation.AdditionalAction
import recoverstatus.LoadingStatus
import recoverstatus.ScheduleStatus
import recovery.RecoverPasswordJob
import app.navigation.DeferredCallbackHolder
import status.ConnectionStatus
import uitext.UiText

/**
 * ViewModel для восстановления пароля.
 */
class RecoverPasswordViewModel(
    val interactor: AuthInteractor,
) : ViewModel(), EventSource, ActionSink {

    //region State
    val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events as MutableSharedFlow<*>

    val screenRouter = ViewModelNavigator(15)
    override val navigationEvents get() = screenRouter.events as MutableSharedFlow<*>

    val uiStateFlow = MutableStateFlow(
        RecoverPasswordState(
            ConnectionStatus.DEFAULT,
            LoadingStatus.INITIAL,
            ScheduleStatus.INITIAL,
            false,
            false
        )
    )
    val state = uiStateFlow

    @Volatile
    var pendingJob: RecoverPasswordJob? = null

    /**
     * The login that the next recoverPassword call sends. It has to be set before that call, and
     * nothing here checks its content.
     */
    var pendingLogin: String = ""

    val loginInput = MutableStateFlow("")
    val loginInputState = loginInput

    /**
     * Mirrors the LOADING status as a plain Boolean: true from the start of recoverPassword until
     * the result has been applied.
     */
    val loading = MutableStateFlow(false)
    val loadingState = loading

    //endregion

    fun clearErrors() {
        // Clears only loginError; loadingStatus and isSent keep whatever the last attempt set.
        uiStateFlow.value = uiStateFlow.value.copy(loginError = false)
    }

    fun resetState() {
        // Resets the connection status, the interactor's recoverLogin and the loading flag, but
        // leaves loadingStatus, isSent and loginError as they were.
        uiStateFlow.value = uiStateFlow.value.copy(connectionStatus = ConnectionStatus.DEFAULT)
        interactor.recoverLogin = ""
        loading.value = false
    }

    /** Asks the server to send a new password for the typed login; once sent, the next step opens. */
    fun recoverPassword() {
        // The login is read once into a local, so the coroutine navigates with this value even if
        // pendingLogin changes while the request runs.
        val login = pendingLogin
        // interactor.recoverPassword takes no arguments, so the login has to be in recoverLogin
        // before the coroutine starts.
        interactor.recoverLogin = login
        loading.value = true
        uiStateFlow.value = uiStateFlow.value.copy(connectionStatus = ConnectionStatus.LOADING, loadingStatus = LoadingStatus.LOADING)
        pendingJob = RecoverPasswordJob(login, viewModelScope.launch {
            val result = interactor.recoverPassword()
            // Only Success counts as sent. Failure and ExceptionError both give loadingStatus
            // ERROR, loginError true and isSent false.
            val sent = result is NetworkApiResult.Success
            uiStateFlow.value = uiStateFlow.value.copy(
                connectionStatus = ConnectionStatus.DEFAULT,
                loadingStatus = if (sent) LoadingStatus.SUCCESS else LoadingStatus.ERROR,
                loginError = !sent,
                isSent = sent,
            )
            loading.value = false
            // State and the loading flag are settled first, so the screen has left LOADING by the
            // time navigation or a message is posted.
            when (result) {
                is NetworkApiResult.Success -> navigateWithArgs("recoveryPasswordStep2", login)
                is NetworkApiResult.Failure -> showMessage(PlainText(result.serverErrorMessage))
                is NetworkApiResult.ExceptionError -> eventBus.postError(result.exception)
            }
        })
    }

    /**
     * Показ сообщения
     */
    fun showMessage(msg: UiText) {
        eventBus.showMessage(msg)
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
}
