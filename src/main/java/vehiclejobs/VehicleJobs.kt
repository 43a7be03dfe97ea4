/*
 * Three coroutine jobs for the vehicle forms, each a suspend function of a scope that a view model
 * can launch. The two save jobs set LOADING and send the form's plate and vin fields to
 * saveVehicle, with a null id for a new vehicle and lastId for an edit; they then set SUCCESS or
 * fall back to DEFAULT. The load job fills the edit form. Every job passes the result to
 * eventHolder.report, whether it succeeded or not.
 */
package vehiclejobs

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleCreateViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleEditViewModel
import status.ConnectionStatus
import tags.TagFormatter

/** Saves the new vehicle; SUCCESS lets the screen close, a failure re-enables Save. */
class CreateVehicleJob(private val vm: ProfileVehicleCreateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The values sent are the ones captured here, so a change to the state made while the
        // request runs is not saved.
        val s = vm.uiStateFlow.value
        vm.uiStateFlow.value = s.copy(status = ConnectionStatus.LOADING)
        val result = vm.profileInteractor.saveVehicle(null, s.plate, s.vin)
        vm.uiStateFlow.value = vm.uiStateFlow.value.copy(
            status = if (result is NetworkApiResult.Success) ConnectionStatus.SUCCESS else ConnectionStatus.DEFAULT,
        )
        vm.eventHolder.report(result)
    }
}

/** Saves the edited vehicle [ProfileVehicleEditViewModel.lastId]; the saved values become the originals. */
class UpdateVehicleJob(private val vm: ProfileVehicleEditViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val s = vm.uiStateFlow.value
        vm.uiStateFlow.value = s.copy(status = ConnectionStatus.LOADING)
        val result = vm.profileInteractor.saveVehicle(vm.lastId, s.plate, s.vin)
        // Only a successful save moves the sent values into originalPlate and originalVin; a
        // failure keeps the old originals.
        vm.uiStateFlow.value = if (result is NetworkApiResult.Success) {
            vm.uiStateFlow.value.copy(originalPlate = s.plate, originalVin = s.vin, status = ConnectionStatus.SUCCESS)
        } else {
            vm.uiStateFlow.value.copy(status = ConnectionStatus.DEFAULT)
        }
        vm.eventHolder.report(result)
    }
}

/** Fills the edit form with the stored vehicle; a number that is no standard plate opens in free form. */
class LoadVehicleJob(private val vm: ProfileVehicleEditViewModel, private val vehicleId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = vm.profileInteractor.loadVehicle(vehicleId)
        // A result for an id other than the current lastId is dropped, so a late answer for an
        // earlier vehicle never overwrites the form; it is still reported.
        if (result is NetworkApiResult.Success && vm.lastId == vehicleId) {
            val name = "${result.data.brand} ${result.data.model}".trim()
            val number = result.data.plate
            vm.uiStateFlow.value = vm.uiStateFlow.value.copy(
                originalPlate = name, originalVin = number, plate = name, vin = number,
                useVin = !TagFormatter.isValid(number), status = ConnectionStatus.DISABLED,
            )
        }
        vm.eventHolder.report(result)
    }
}
