/*
 * Holds the additional-authentication screen's state and status in state flows, and delegates
 * navigation actions to ViewModelNavigator. On creation it starts AdditionalAuthLoader with the
 * view model itself, then records whether a passcode is set.
 */
package ru.evdalio.ujin20.feature.launch.viewModel

import launchloading.AdditionalAuthLoader
import launchstate.AdditionalAuthState
import screenstatus.ScreenStatus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import app.ui.actions2.ActionFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import screenmode.ScreenMode
import navigation.ActionSink
import launchinfo.LaunchInteractor

class AdditionalAuthViewModel(
    val passcodeInteractor: ActionFlowHolder,
    val launchInteractor: LaunchInteractor,
) : ViewModel(), ActionSink by ViewModelNavigator(15) {

    /**
     * Starts empty: blank title, zero attempts and DEFAULT mode, with hasPasscode false until init
     * sets it.
     */
    private val state = MutableStateFlow(
        AdditionalAuthState(
            title = "",
            attempts = 0,
            mode = ScreenMode.DEFAULT,
            hasPasscode = false
        )
    )
    val stateFlow = state

    private val status = MutableStateFlow(ScreenStatus.Default)
    val statusFlow = status

    init {
        // Runs in viewModelScope, so the loader is cancelled when the view model is cleared.
        viewModelScope.launch {
            AdditionalAuthLoader.load(this@AdditionalAuthViewModel)
        }
        // copy keeps title, attempts and mode as they are at this point.
        state.value = state.value.copy(
            hasPasscode = passcodeInteractor.passcodeSettings.hasAuthCode()
        )
    }
}
