/*
 * Keeps the device login form's typed login and password in one state flow. Each change handler
 * replaces one field and leaves the other as it was.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import state.LoginDeviceUiState

/** The device login form: the login and password typed. */
class SmartHomeLoginDeviceViewModel : ViewModel() {
    val uiState = MutableStateFlow(LoginDeviceUiState())

    fun onLoginChange(login: String) = uiState.update { it.copy(login = login) }

    fun onPasswordChange(password: String) = uiState.update { it.copy(password = password) }
}
