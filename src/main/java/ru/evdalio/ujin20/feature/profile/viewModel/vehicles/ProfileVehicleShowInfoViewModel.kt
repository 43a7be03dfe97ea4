/*
 * Exposes a schedule status for one vehicle's info screen and starts loading that info on request.
 * loadInfo launches loadVehicleInfo in viewModelScope, so the work is cancelled when the ViewModel
 * is cleared, and passes refreshing through unchanged.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.vehicles

import vehiclestate.ScheduleStatus
import vehicleinfo.loadVehicleInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import events.EventSource
import user.UserInteractor
import profile.ProfileInteractor

class ProfileVehicleShowInfoViewModel(
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource
{
    internal val eventHolder = ActionFlowHolder(14)
    // Starts from a default ScheduleStatus built with no arguments.
    private val uiState = MutableStateFlow(ScheduleStatus())
    val uiStateFlow = uiState

    override fun eventFlow() = eventHolder.flow as MutableSharedFlow<*>
    override fun resetEvents() = eventHolder.reset()
    fun loadInfo(refreshing: Boolean)
    {
        viewModelScope.launch {
            loadVehicleInfo(refreshing)
        }
    }
}
