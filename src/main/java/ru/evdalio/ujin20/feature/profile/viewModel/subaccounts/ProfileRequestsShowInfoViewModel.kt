/*
 * Holds the state of a requests info screen in a MutableStateFlow and exposes two event streams:
 * one-shot actions from an ActionFlowHolder and shared events from a MainNav. loadRequests runs
 * its work in viewModelScope, so that work is cancelled when the view model is cleared.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subaccounts

import eventflow.ActionFlowHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import status.ConnectionStatus
import events.EventSource
import events.EventSource2
import interactors.SubAccountsInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import loading.LoadingState
import profilestate.ProfileRequestsShowInfoState
import profiletasks.ScheduleStatus
import navigation.MainNav

internal class ProfileRequestsShowInfoViewModel(
    val interactor: SubAccountsInteractor
) : ViewModel(), EventSource2, EventSource {
    val sharedEventsHolder = MainNav(15)
    val actionFlowHolder = ActionFlowHolder(14)
    val mutableState = MutableStateFlow(
        ProfileRequestsShowInfoState(
            false,
            LoadingState.INITIAL,
            ConnectionStatus.DISABLED,
            true,
            emptyList(),
            -1L,
            -1L,
            null,
            null
        )
    )
    /**
     * This is the same MutableStateFlow object, not a read-only view, so anything holding state
     * can also write it.
     */
    val state = mutableState

    override fun events(): MutableSharedFlow<*> = actionFlowHolder.flow

    override fun sharedEvents(): SharedFlow<*> = sharedEventsHolder.flow

    /**
     * Only the action flow is reset. The flow behind sharedEvents() keeps its state.
     */
    override fun resetEvents() {
        actionFlowHolder.reset()
    }

    fun loadRequests() {
        // The coroutine body is a ScheduleStatus built from this view model. Each call launches a
        // new coroutine; an earlier one is not cancelled first.
        viewModelScope.launch(block = ScheduleStatus(this, null))
    }
}
