/*
 * Loads the user's parking data through the interactor and maps it into the state that the parking
 * info screen observes. Only a successful network result replaces info, so a failed load keeps the
 * previous state. The private mapper turns each resident link into a name-and-phone item and each
 * vehicle group into one pantry item that carries its vehicles.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.parking

import profiles.ScheduleStatus

import parkinginfo.ParkingInfoResult

import parkingstate.ParkingInfoState

import parkingitems.PantryItem
import parkingitems.VehicleItem

import residentitems.ResidentItem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult

import eventflow.ActionFlowHolder

import kotlinx.coroutines.flow.MutableStateFlow

import events.EventSource

import interactors.ParkingInteractor

class ParkingInfoScreenViewModel(
    private val interactor: ParkingInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14) {

    private val _info = MutableStateFlow(ParkingInfoState())
    val info = _info

    /** Loads the user's parking into [info]. */
    fun loadInfo() {
        // Each call starts its own coroutine tied to the view model scope, so the load that
        // finishes last sets the state.
        viewModelScope.launch {
            (interactor.loadInfo() as? NetworkApiResult.Success)?.let { _info.value = it.data.toScreenState() }
        }
    }

    private fun ParkingInfoResult.toScreenState() = ParkingInfoState(
        titleName = profile?.name.orEmpty(),
        residents = residentLinks.map { ResidentItem(it.name, it.phone) },
        parkingGroups = vehicleGroups.map { group ->
            // Prefer the user's own profile, otherwise fall back to one with an undefined role
            val pantry = group.profiles
                .firstOrNull { it.hasStatus(ScheduleStatus.User) }
                ?: group.profiles.firstOrNull { it.hasStatus(ScheduleStatus.Undefined) }
            // The id and the active flag come from the chosen profile. When no profile has the
            // User or Undefined status, active is false. Only profiles with Vehicle status become
            // vehicle entries, each marked as permitted and not selected, and a missing plate or
            // color becomes empty text.
            PantryItem(
                id = pantry?.id.toString(),
                title = group.title,
                count = group.subtitle,
                vehicleList = group.profiles
                    .filter { it.hasStatus(ScheduleStatus.Vehicle) }
                    .map { vehicle ->
                        VehicleItem(
                            id = vehicle.id.toString(),
                            name = vehicle.name,
                            licensePlate = vehicle.plate.orEmpty(),
                            color = vehicle.color.orEmpty(),
                            hasPermission = true,
                            isSelected = false,
                        )
                    },
                active = pantry?.isActive ?: false,
            )
        },
    )

}
