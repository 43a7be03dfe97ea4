/*
 * Coroutine body that stores the vehicle id in lastId, then launches LoadVehicleJob. The job runs
 * in the view model's own scope rather than the scope passed in, and invoke does not wait for it.
 */
package app.actions3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleEditViewModel
import vehiclejobs.LoadVehicleJob

class VehicleIdAssignJob(
    private val viewModel: ProfileVehicleEditViewModel,
    private val vehicleId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.lastId = vehicleId
        viewModel.viewModelScope.launch(block = LoadVehicleJob(viewModel, vehicleId))
    }

}
