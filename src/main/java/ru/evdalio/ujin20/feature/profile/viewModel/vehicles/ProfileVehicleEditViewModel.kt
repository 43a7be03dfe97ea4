/*
 * Holds the form state for editing an existing vehicle and enables its status only when the input
 * is valid and differs from what was loaded. updateSaveEnabled applies the same plate and vin
 * checks as the create form, then compares plate and vin with originalPlate and originalVin, and
 * writes back a copy with only status changed. The ActionSink methods forward each navigation
 * request to navigator, whose events are exposed by navigationFlow, while eventFlow and
 * resetEvents serve the separate event holder.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.vehicles

import vehiclestate.VehicleEditState
import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import tags.TagFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import events.EventSource
import navigation.AdditionalAction
import navigation.ActionSink
import app.navigation.DeferredCallbackHolder
import status.ConnectionStatus
import profile.ProfileInteractor
import user.UserInteractor

class ProfileVehicleEditViewModel(
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource, ActionSink
{
    internal val eventHolder = ActionFlowHolder(14)
    // Every push, replace, back and screen-result call below is delegated to this object.
    private val navigator = ViewModelNavigator(15)
    private val uiState = MutableStateFlow(
        VehicleEditState(
            originalPlate = "",
            originalVin = "",
            plate = "",
            vin = "",
            status = ConnectionStatus.DISABLED,
            useVin = false
        )
    )
    val uiStateFlow = uiState
    override fun navigateBack() = navigator.goBack()
    override fun pushScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) = navigator.navigate(screen, argument, payload, additionalAction)
    override fun replaceScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) = navigator.navigateReplace(screen, argument, payload, additionalAction)
    override fun showScreen(screen: DeferredCallbackHolder, reserved: Float?) = navigator.onScreenResult(screen, reserved)
    override fun eventFlow() = eventHolder.flow as MutableSharedFlow<*>
    override fun navigationFlow() = navigator.events as MutableSharedFlow<*>
    override fun resetEvents() = eventHolder.reset()

    // Volatile so a write from one thread is seen by reads on others; -1 is its starting value.
    @Volatile var lastId: Long = -1

    fun updateSaveEnabled()
    {
        val state = uiState.value

        val isVehicleValid = if (state.useVin)
        {
            state.vin.isNotBlank()
        }
        else TagFormatter.isValid(state.vin)

        val isPlateValid = state.plate.isNotBlank()

        // Example: originalPlate "A1" and plate "A1" with vin unchanged gives false, so status
        // stays DISABLED even when both fields are valid.
        val modified = (state.originalPlate != state.plate) ||
                (state.originalVin != state.vin)

        // All three conditions must hold for DEFAULT; any one failing gives DISABLED.
        uiState.value = uiState.value.copy(
            status = if (isPlateValid && isVehicleValid && modified)
                ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED
        )
    }
}
