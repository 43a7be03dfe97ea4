/*
 * Backs the change PIN code screen. One flow holds the current, new and repeated codes, a counter,
 * the step, the screen mode and the status. changePinCode sends the current and new codes through
 * the auth interactor.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.security

import securitystate.PinCodeState
import securitystate.PinCodeStep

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

internal class ProfileSecurityChangePinCodeViewModel(
    private val authInteractor: AuthInteractor,
    private val launchInteractor: LaunchInteractor,
    val passcodeInteractor: ActionFlowHolder,
) : ViewModel(), ActionSink by ViewModelNavigator(15) {

    /**
     * Starts at the ENTER_CURRENT_CODE step with all three codes empty.
     */
    private val _pinCode = MutableStateFlow(
        PinCodeState("", "", "", 0, PinCodeStep.ENTER_CURRENT_CODE, ScreenMode.DEFAULT, ScreenStatus.NONE),
    )
    val pinCode = _pinCode

    fun changePinCode() {
        viewModelScope.launch {
            // Takes a snapshot of both codes when the coroutine starts.
            val state = _pinCode.value
            authInteractor.changePinCode(state.currentCode, state.newCode)
        }
    }

}
