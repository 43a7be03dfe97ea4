/*
 * Holds the state for choosing vehicles to add to parking as a flow the screen observes. It starts
 * with both lists empty, no search, empty text and a DISABLED connection status.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.parking

import parkingstate.VehicleSearch
import parkingstate.VehiclesUiState

import androidx.lifecycle.ViewModel

import eventflow.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow

import events.EventSource

import status.ConnectionStatus

import interactors.ParkingInteractor

class VehiclesToParkingViewModel(
    private val interactor: ParkingInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14) {

    private val _vehicles = MutableStateFlow(
        VehiclesUiState(emptyList(), emptyList(), false, ConnectionStatus.DISABLED, VehicleSearch.NONE, ""),
    )
    val vehicles = _vehicles

}
