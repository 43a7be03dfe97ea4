/*
 * Holds the state of a sub-account info screen in a MutableStateFlow and sends one-shot actions
 * through an ActionFlowHolder.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import eventflow.ActionFlowHolder
import androidx.lifecycle.ViewModel
import events.EventSource
import interactors.SubAccountsInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profilestate.ProfileSubAccountsShowInfoState

internal class ProfileSubAccountsShowInfoViewModel(
    val interactor: SubAccountsInteractor
) : ViewModel(), EventSource {
    val actionFlowHolder = ActionFlowHolder(14)
    val mutableState = MutableStateFlow(
        ProfileSubAccountsShowInfoState("", false, true, false, false, false, "", emptyList(), "", null)
    )
    val state = mutableState

    override fun events(): MutableSharedFlow<*> = actionFlowHolder.flow

    override fun resetEvents() {
        actionFlowHolder.reset()
    }

    fun updateVisibility(visible: Boolean) {
        // Only isVisible changes; every other field is copied over from the current state.
        mutableState.value = mutableState.value.copy(isVisible = visible)
    }
}
