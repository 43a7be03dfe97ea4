package ru.evdalio.ujin20.feature.auth.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.LoginCodeUiState
import auth.AuthInteractor
import com.google.android.gms.internal.measurement.ViewModelNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.ActionSink
import navigationext.navigateWithArgs
import profile.ProfileInteractor
import status.ConnectionStatus

/**
 * Confirms the one-time code sent to the login typed before ("loginCodeConfirmScreen"); the typed
 * code reaches [mutableUiState] through app/ui/callbacks/ViewModelActionLambda.kt.
 */
class LoginCodeConfirmViewModel(
    val interactor: AuthInteractor,
    val profileInteractor: ProfileInteractor,
) : ViewModel(), ActionSink by ViewModelNavigator(15) {
    val mutableUiState = MutableStateFlow(LoginCodeUiState(login = interactor.login))

    /** Checks the code; signed in, the flow goes on as after a password, else the refusal is shown. */
    fun onConfirmClick() {
        val state = mutableUiState.value
        mutableUiState.value = state.copy(buttonStatus = ConnectionStatus.LOADING, isError = false, errorText = null)
        viewModelScope.launch {
            val error = interactor.confirmCode(state.login, state.code).exceptionOrNull()
            if (error == null) {
                mutableUiState.value = mutableUiState.value.copy(buttonStatus = ConnectionStatus.SUCCESS)
                interactor.login = ""
                if (interactor.hasPasscode()) navigateWithArgs("setPasscode", false)
                else navigateWithArgs("selectProfileType", profileInteractor.loadProfileType())
            } else {
                // Too many wrong codes: the button stays off until a new code is asked for.
                val exceeded = error is AuthInteractor.CodeRefused && error.attemptsExceeded
                mutableUiState.value = mutableUiState.value.copy(
                    isError = true,
                    errorText = error.message,
                    buttonStatus = if (exceeded) ConnectionStatus.DISABLED else ConnectionStatus.DEFAULT,
                )
            }
        }
    }
}
