/*
 * Runs one vehicles load in the caller's coroutine. It shows loading, then on success maps each
 * item to a summary and hands the list to applyVehicleList; otherwise it only clears loading.
 * Every result then goes to eventHolder.report.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.vehicles

import ru.evdalio.network.entity.NetworkApiResult
import vehicledata.VehiclesResponse
import vehicledata.toSummary

/** Loads the user's vehicles into the list. */
suspend fun ProfileVehiclesListViewModel.loadVehicles() {
    uiStateFlow.value = uiStateFlow.value.copy(isLoading = true)
    val result = profileInteractor.loadVehicles()
    if (result is NetworkApiResult.Success) {
        ProfileVehiclesListViewModel.applyVehicleList(this, VehiclesResponse(result.data.map { it.toSummary() }))
    } else {
        uiStateFlow.value = uiStateFlow.value.copy(isLoading = false)
    }
    eventHolder.report(result)
}
