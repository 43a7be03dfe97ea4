/*
 * Holds the form state for adding a vehicle and decides whether its status is enabled. validate
 * reads the current plate, vin and useVin flag, checks the vehicle field by the rule useVin
 * selects, and writes back a copy with status DEFAULT only when both fields pass, otherwise
 * DISABLED. Events go out through eventHolder and are cleared by resetEvents.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.vehicles

import vehiclestate.VehicleCreateState
import androidx.lifecycle.ViewModel
import eventflow.ActionFlowHolder
import tags.TagFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import events.EventSource
import status.ConnectionStatus
import profile.ProfileInteractor

class ProfileVehicleCreateViewModel(
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource
{
    internal val eventHolder = ActionFlowHolder(14)
    private val uiState = MutableStateFlow(VehicleCreateState(plate = "", vin = "", status = ConnectionStatus.DISABLED, useVin = false))
    val uiStateFlow = uiState
    override fun eventFlow() = eventHolder.flow as MutableSharedFlow<*>
    override fun resetEvents() = eventHolder.reset()


    fun validate()
    {
        val state = uiState.value
        // With useVin true any non-blank vin passes; with it false the vin text must pass
        // TagFormatter.isValid instead.
        val isVehicleValid = if (state.useVin)
        {
            state.vin.isNotBlank()
        }
        else TagFormatter.isValid(state.vin)

        val isPlateValid = state.plate.isNotBlank()
        uiState.value = uiState.value.copy(status = if (isPlateValid && isVehicleValid) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED)
    }
}
