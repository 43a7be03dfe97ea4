/*
 * Lets a screen flip one boolean setting. The new value is shown at once, and saving happens in a
 * coroutine that receives the state from before the flip.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import eventflow.ActionFlowHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.EventSource
import interactors.SubAccountsInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import profilestate.ProfileRequestsUserSettingsState
import profiletasks.SaveSetting

internal class ProfileRequestsUserSettingsViewModel(val interactor: SubAccountsInteractor) :
    ViewModel(), EventSource {
    val actionFlowHolder = ActionFlowHolder(14)
    val mutableState = MutableStateFlow(ProfileRequestsUserSettingsState(false, false))
    val state = mutableState

    override fun events(): MutableSharedFlow<*> = actionFlowHolder.flow

    override fun resetEvents() {
        actionFlowHolder.reset()
    }

    fun toggleSetting() {
        // The state before the toggle is handed to the save task
        val currentState = mutableState.value.copy()
        // The flip is applied before the save runs. For example, if enabled is false, the screen
        // shows enabled true with isLoading true, while SaveSetting gets the earlier state with
        // enabled false.
        mutableState.value = mutableState.value.copy(isLoading = true, enabled = !currentState.enabled)

        // The time is taken here, before launch, so it marks when the toggle was asked for, not
        // when the coroutine starts.
        val requestTime = System.currentTimeMillis()
        viewModelScope.launch(block = SaveSetting(this, currentState, requestTime, null))
    }
}
