/*
 * Lists the kinds of rentable space, and opens the search for the kind the user picks. The state
 * flow holds the list, eventBus carries the load's result as an event, and navigation goes through
 * the delegated ActionSink.
 */
package ru.evdalio.ujin20.feature.myRent.selectRentAreaType.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import myrent.MyRentRepository
import navigation.ActionSink
import navigationext.navigateWithArgs
import rent.RentAreaType
import ru.evdalio.network.entity.NetworkApiResult

data class SelectRentAreaTypeUiState(val isLoading: Boolean = false, val areaTypes: List<RentAreaType> = emptyList())

/** The first step of renting: the kinds of space; picking one opens the search among them. */
class SelectRentAreaTypeViewModel(private val repository: MyRentRepository) : ViewModel(), EventSource, ActionSink by ViewModelNavigator(15) {
    private val eventBus = ActionFlowHolder(14)
    override val events get() = eventBus.events

    private val mutableState = MutableStateFlow(SelectRentAreaTypeUiState())
    val state: StateFlow<SelectRentAreaTypeUiState> = mutableState

    fun load() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            val result = repository.areaTypes()
            // A failed call leaves an empty list rather than the previous one.
            mutableState.update { it.copy(isLoading = false, areaTypes = (result as? NetworkApiResult.Success)?.data.orEmpty()) }
            // The result is passed to the event bus whatever its outcome.
            eventBus.report(result)
        }
    }

    /** Opens the search for [type], handing it the type's title and id. */
    fun onAreaTypeClick(type: RentAreaType) = navigateWithArgs(SEARCH_ROUTE, type.title to type.id)

    fun onBackClick() = goBack()

    companion object {
        const val SEARCH_ROUTE = "searchRent"
    }
}
