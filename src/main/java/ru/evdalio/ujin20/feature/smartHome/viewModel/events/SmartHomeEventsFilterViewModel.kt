package ru.evdalio.ujin20.feature.smartHome.viewModel.events

import androidx.lifecycle.ViewModel
import navigation.MainNav
import data.EventsFilter
import data.EventsInteractor
import eventstate.EventFilterItem
import ru.evdalio.network.entity.NetworkApiResult
import eventflow.ActionFlowHolder
import events.EventSource
import events.EventSource2 as SharedEventSource
import eventstate.EventFilterState
import kotlinx.coroutines.flow.MutableStateFlow
import status.ConnectionStatus

internal class SmartHomeEventsFilterViewModel(
    private val interactor: EventsInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), SharedEventSource by MainNav(15) {

    private val mutableState = MutableStateFlow(
        EventFilterState()
    )
    val state = mutableState

    // Apply needs a selected item and a filter that differs from the default; reset shows whenever the filter differs.
    suspend fun updateButtons() {
        // A saved filter counts as a change even when the current fields match the defaults, so
        // apply and reset stay available to clear it.
        val hasSavedFilter = interactor.getSavedFilter() != null
        val current = mutableState.value
        val changed = mutableState.value.dateFrom != null || mutableState.value.dateTo != null ||
            !areAllSelected() || hasSavedFilter
        // Apply also needs at least one selected item. With no items selected, it is disabled even
        // if the filter changed.
        if (changed && mutableState.value.items.any { it.selected }) {
            mutableState.value = current.copy(applyStatus = ConnectionStatus.DEFAULT)
        } else {
            mutableState.value = current.copy(applyStatus = ConnectionStatus.DISABLED)
        }
        // Read the state again after writing applyStatus, so the canReset copy below keeps the new
        // status.
        val updated = mutableState.value
        // This is the exact negation of changed, so reset is enabled exactly when changed is true.
        if (mutableState.value.dateFrom == null && mutableState.value.dateTo == null &&
            areAllSelected() && !hasSavedFilter
        ) {
            mutableState.value = updated.copy(canReset = false)
        } else {
            mutableState.value = updated.copy(canReset = true)
        }
    }

    /** Loads the kinds of event the home has had, ticked as the saved filter has them (all without one), and its dates. */
    suspend fun load() {
        val saved = interactor.getSavedFilter()
        val kinds = (interactor.loadEvents(null) as? NetworkApiResult.Success)?.data.orEmpty().distinctBy { it.supertypeId }
        mutableState.value = EventFilterState(
            saved?.dateFrom,
            saved?.dateTo,
            kinds.map { EventFilterItem(it.supertypeId, it.supertypeTitle, saved?.supertypes?.contains(it.supertypeId) ?: true) },
        )
        updateButtons()
    }

    suspend fun toggle(supertype: Int) {
        mutableState.value = state.value.copy(items = state.value.items.map { if (it.supertype == supertype) it.copy(selected = !it.selected) else it })
        updateButtons()
    }

    /** Saves the filter: the events screen loads under it. */
    fun apply() {
        val st = state.value
        interactor.saveFilter(EventsFilter(st.dateFrom, st.dateTo, st.items.filter { it.selected }.map { it.supertype }))
    }

    /** Drops the saved filter and shows every kind ticked again. */
    suspend fun reset() {
        interactor.saveFilter(null)
        load()
    }

    /**
     * This is true for an empty list, which makes no items look like the default, unfiltered
     * state.
     */
    fun areAllSelected() = state.value.items.all { it.selected }
}
