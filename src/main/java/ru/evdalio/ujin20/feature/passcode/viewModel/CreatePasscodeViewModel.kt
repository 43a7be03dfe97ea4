/*
 * Drives passcode creation in two steps. The first full code is stored in state and the screen
 * moves to confirmation; the second must equal it and must be saved through the interactor's
 * repository. After a match it navigates on: with push enabled it runs AfterPasscodeBlock in
 * viewModelScope, otherwise it goes straight to "apartmentChoose". Navigation comes from
 * ActionSink, delegated to a ViewModelNavigator.
 */
package ru.evdalio.ujin20.feature.passcode.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.internal.measurement.ViewModelNavigator

import app.ui.actions2.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import passcodeflow.AfterPasscodeBlock

import navigation.ActionSink

import navigationext.navigateTo

import passcodestate.CreatePasscodeUiState

import profile.ProfileInteractor

import launchinfo.LaunchInteractor

class CreatePasscodeViewModel(
    private val passcodeInteractor:                 ActionFlowHolder,
    val launchInteractor:                           LaunchInteractor,
    private val profileInteractor:                  ProfileInteractor
) : ViewModel(), ActionSink by ViewModelNavigator(15) {

    val uiState =                                   MutableStateFlow(CreatePasscodeUiState())
    val state =                                     uiState

    /**
     * Called from onCodeEntered after a successful save, which passes the enablePush flag on.
     */
    fun navigateAfterPasscode(enablePush: Boolean) {
        if (enablePush)                         viewModelScope.launch (block =
                                                AfterPasscodeBlock(this@CreatePasscodeViewModel))
        else                                    navigateTo("apartmentChoose")
    }

    /** The passcode interactor (the screen sets the code length on its repository). */
    val interactor get() = passcodeInteractor

    /** A full code typed: first the new code, then the same again; a match is saved and the flow goes on. */
    fun onCodeEntered(code: String, enablePush: Boolean) {
        val current = uiState.value
        if (!current.isConfirmStep) {
            // The first code is kept only in state, where the confirm step compares against it.
            uiState.value = CreatePasscodeUiState(code = code, isConfirmStep = true)
        } else if (code != current.code || !passcodeInteractor.repository.save(code)) {
            // A new state that sets only isError replaces the old one, so the first code and the
            // step flag fall back to their defaults. For example, "1234" followed by "1243" ends
            // here.
            uiState.value = CreatePasscodeUiState(isError = true)
        } else {
            // The code is already saved at this point, so navigation comes last.
            navigateAfterPasscode(enablePush)
        }
    }
}
