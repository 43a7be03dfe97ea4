/*
 * Backs the remove PIN code screen. One flow holds the entered code, a counter, the screen mode
 * and the status, and removePinCode passes the entered code to the auth interactor.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.security

import securitystate.RemovePinCodeState

import screenstatus.ScreenStatus

import screenmode.ScreenMode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.internal.measurement.ViewModelNavigator

import app.ui.actions2.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import navigation.ActionSink

import auth.AuthInteractor

import launchinfo.LaunchInteractor

internal class ProfileSecurityRemovePinCodeViewModel(
    private val authInteractor: AuthInteractor,
    private val launchInteractor: LaunchInteractor,
    val passcodeInteractor: ActionFlowHolder,
) : ViewModel(), ActionSink by ViewModelNavigator(15) {

    private val _removePinCode = MutableStateFlow(
        RemovePinCodeState("", 0, ScreenMode.DEFAULT, ScreenStatus.NONE),
    )
    val removePinCode = _removePinCode

    fun removePinCode() {
        viewModelScope.launch {
            // Reads the code when the coroutine runs, so the state must hold the full code before
            // this is called.
            authInteractor.removePinCode(_removePinCode.value.code)
        }
    }

}
