package ru.evdalio.ujin20.feature.passcode.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.internal.measurement.m1_2

import app.ui.actions2.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import passcodeflow.AfterPasscodeBlock

import navigation.ActionSink

import navigationext.navigateTo

import passcodestate.CreatePasscodeUiState

import profile.ProfileInteractor

import startup.LaunchInteractor

class CreatePasscodeViewModel(
    private val passcodeInteractor:                 ActionFlowHolder,
    private val launchInteractor:                   LaunchInteractor,
    private val profileInteractor:                  ProfileInteractor
) : ViewModel(), ActionSink by m1_2(15) {

    val uiState =                                   MutableStateFlow(CreatePasscodeUiState())
    val state =                                     uiState

    /**
     * With push enabled, the follow-up runs in viewModelScope and is cancelled if the view model
     * is cleared. Otherwise it navigates to "apartmentChoose" immediately.
     */
    fun navigateAfterPasscode(enablePush: Boolean) {
        if (enablePush)                         viewModelScope.launch (block =
                                                AfterPasscodeBlock(this@CreatePasscodeViewModel))
        else                                    navigateTo("apartmentChoose")
    }

}
