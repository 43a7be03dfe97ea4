/*
 * Holds the chosen parking access type as a state flow that the screen observes.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.parking

import parkingstate.ParkingAccessState
import parkingstate.ParkingAccessType

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import interactors.ParkingInteractor

class ParkingAccessTypeViewModel(
    interactor: ParkingInteractor,
) : ViewModel() {

    /**
     * Starts at YOUR_VEHICLE, so collectors get that value before any change.
     */
    private val _accessType = MutableStateFlow(ParkingAccessState(ParkingAccessType.YOUR_VEHICLE))
    val accessType = _accessType
}
