/*
 * Holds the state of a user selection screen, starting with an empty list and false, and exposes
 * one-off events through eventHolder; no code here changes that state.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import accounts.AccountsInteractor
import androidx.lifecycle.ViewModel
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import scenariostate.UsersSelectState

class SmartHomeUsersSelectViewModel(
    val accountsInteractor: AccountsInteractor
) : ViewModel(),
    EventSource {

    val eventHolder = ActionFlowHolder(14)

    private val _state = MutableStateFlow(UsersSelectState(emptyList(), false))
    val state: MutableStateFlow<UsersSelectState> = _state

    override fun eventFlow(): MutableSharedFlow<*> = eventHolder.flow

    override fun onEventConsumed() {
        eventHolder.consume()
    }
}
