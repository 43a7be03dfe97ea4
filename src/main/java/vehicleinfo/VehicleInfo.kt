/*
 * Runs one load of the vehicle card. It first marks the state as loading or refreshing, then
 * fetches the vehicle by the id already held in the state. On success it fills the name and the
 * formatted number, and it always clears both flags before reporting the result.
 */
package vehicleinfo

import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleShowInfoViewModel
import tags.TagFormatter

/** Loads the card's vehicle; [refreshing] marks a pull to refresh rather than a first load. */
suspend fun ProfileVehicleShowInfoViewModel.loadVehicleInfo(refreshing: Boolean) {
    uiStateFlow.value = uiStateFlow.value.copy(isLoading = !refreshing, isRefreshing = refreshing)
    val result = profileInteractor.loadVehicle(uiStateFlow.value.vehicleId)
    uiStateFlow.value = if (result is NetworkApiResult.Success) {
        uiStateFlow.value.copy(
            isLoading = false, isRefreshing = false,
            name = "${result.data.brand} ${result.data.model}".trim(), number = TagFormatter.format(result.data.plate),
        )
    } else {
        uiStateFlow.value.copy(isLoading = false, isRefreshing = false)
    }
    eventHolder.report(result)
}
