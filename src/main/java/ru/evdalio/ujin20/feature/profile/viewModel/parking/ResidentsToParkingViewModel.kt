/*
 * Holds the residents list and its search field for adding residents to parking. toggleSearch
 * opens or closes the search by copying the current state.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.parking

import parkingstate.ParkingUiState
import parkingstate.ResidentInput
import parkingstate.ResidentSearch

import androidx.lifecycle.ViewModel

import eventflow.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow

import events.EventSource

import interactors.ParkingInteractor

class ResidentsToParkingViewModel(
    private val interactor: ParkingInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14) {

    private val _residents = MutableStateFlow(
        ParkingUiState(ResidentSearch.NONE, emptyList(), 0L, false, false, false, false, false),
    )
    val residents = _residents

    fun toggleSearch(visible: Boolean) {
        // Opening starts an empty query and keeps any listed residents. Closing resets search to
        // NONE and clears the list, so old results do not stay on screen.
        if (visible) {
            _residents.value = _residents.value.copy(search = ResidentInput(""))
        } else {
            _residents.value = _residents.value.copy(
                search = ResidentSearch.NONE,
                residents = emptyList(),
            )
        }
    }

}
