/*
 * Backs the change password screen, keeping its fields, button state and status in one flow.
 * updateButtonState recomputes the button from the fields. changePassword sends the current and
 * new passwords through the auth interactor and stores the outcome in the same state.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.security

import securitystate.ChangePasswordState

import screenstatus.ScreenStatus
import ru.evdalio.network.entity.NetworkApiResult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.internal.measurement.ViewModelNavigator

import eventflow.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import events.EventSource

import navigation.ActionSink

import status.ConnectionStatus

import auth.AuthInteractor

internal class ProfileSecurityChangePasswordViewModel(
    private val authInteractor: AuthInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {

    private val _password = MutableStateFlow(
        ChangePasswordState(ConnectionStatus.DISABLED, "", false, "", "", false, ScreenStatus.NONE),
    )
    val password = _password

    // The button is enabled only when all three password fields are filled in and the confirmation matches
    fun updateButtonState() {
        val value = _password.value
        // Example: current "a", new "b1" and confirm "b1" gives DEFAULT, while confirm "b2" or any
        // empty field gives DISABLED. The button only changes when this method runs.
        _password.value = value.copy(
            buttonState = if (value.currentPassword.isNotEmpty() && value.newPassword.isNotEmpty() &&
                value.confirmPassword.isNotEmpty() && value.newPassword == value.confirmPassword
            ) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED,
        )
    }

    fun changePassword() {
        viewModelScope.launch {
            // The fields are read once, so any edits made while the request runs are not sent.
            val state = _password.value
            val result = authInteractor.changePassword(state.currentPassword, state.newPassword)
            // The outcome is the screen's status: SUCCESS closes it, ERROR shows the refusal.
            _password.value = _password.value.copy(status = if (result is NetworkApiResult.Success) ScreenStatus.SUCCESS else ScreenStatus.ERROR)
        }
    }

}
