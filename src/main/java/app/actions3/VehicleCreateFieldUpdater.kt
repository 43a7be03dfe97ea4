/*
 * Single-argument callback for the vehicle creation form, where kind chooses which field of the
 * view model's UI state it writes: 0 the plate, 1 the VIN, and any other value the use-VIN flag.
 * Each branch replaces the whole state through copy and then calls validate, so validation reads
 * the value just written.
 */
package app.actions3

import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleCreateViewModel

class VehicleCreateFieldUpdater(
    private val viewModel: ProfileVehicleCreateViewModel,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val vm = viewModel
                val text = p as String
                vm.uiStateFlow.value = vm.uiStateFlow.value.copy(plate = text)
                vm.validate()
                return Unit
            }

            1 -> {
                val vm = viewModel
                val text = p as String
                vm.uiStateFlow.value = vm.uiStateFlow.value.copy(vin = text)
                vm.validate()
                return Unit
            }

            else -> {
                // Like the text branches, this one calls validate after updating the state.
                val isEmpty = p as Boolean
                // Changing the flag also resets vin to an empty string, so a VIN typed earlier is
                // not kept across a toggle. A non-Boolean argument fails at the cast with a
                // ClassCastException.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(vin = "", useVin = isEmpty)
                viewModel.validate()
                return Unit
            }
        }
    }

}
