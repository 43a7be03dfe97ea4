/*
 * Keeps the events screen state in a state flow, starting as EventsState(null, false, false). It
 * starts loading events as soon as the view model is created.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.EventsInteractor
import eventflow.ActionFlowHolder
import events.EventSource
import eventstate.EventsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class SmartHomeEventsViewModel(
    val interactor: EventsInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14) {

    private val mutableState = MutableStateFlow(
        EventsState(null, false, false)
    )
    val state = mutableState

    init {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadEvents(true, true)
        }
    }
}
