package ru.evdalio.ujin20.feature.auth.viewModel

import androidx.lifecycle.ViewModel
import app.auth.AuthUiState
import auth.AuthInteractor
import kotlinx.coroutines.flow.MutableStateFlow

/** The login step, and signing out. */
class AuthViewModel(val interactor: AuthInteractor) : ViewModel() {
    val mutableUiState = MutableStateFlow(AuthUiState())
    val uiState = mutableUiState

    /** Drops the session and the passcode; the caller then relaunches the app's start. */
    fun logOut() = interactor.logOut()
}
