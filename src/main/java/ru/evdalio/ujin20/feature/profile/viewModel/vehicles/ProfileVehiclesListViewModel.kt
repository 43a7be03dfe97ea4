/*
 * Keeps the list of a user's vehicles for display and forwards navigation requests. Navigation
 * calls go to navigator and appear on navigationFlow; one-off events go through eventHolder. The
 * list itself is filled from outside by the companion's applyVehicleList, which turns a network
 * response into display items and replaces the list in the state.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.vehicles

import vehicledata.VehiclesResponse
import vehiclestate.VehicleInfoState
import vehiclestate.VehiclesListState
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
import user.UserInteractor
import profile.ProfileInteractor

class ProfileVehiclesListViewModel(
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), ActionSink, EventSource
{
    private val navigator = ViewModelNavigator(15)
    internal val eventHolder = ActionFlowHolder(14)
    // Starts with an empty list and the second flag false.
    private val uiState = MutableStateFlow(VehiclesListState(listOf(), false))
    val uiStateFlow = uiState
    override fun navigateBack() = navigator.goBack()
    override fun pushScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) = navigator.navigate(screen, argument, payload, additionalAction)
    override fun replaceScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) = navigator.navigateReplace(screen, argument, payload, additionalAction)
    override fun showScreen(screen: DeferredCallbackHolder, reserved: Float?) = navigator.onScreenResult(screen, reserved)
    override fun navigationFlow() = navigator.events as MutableSharedFlow<*>
    override fun eventFlow() = eventHolder.flow as MutableSharedFlow<*>
    override fun resetEvents() = eventHolder.reset()

    companion object
    {
        // JvmStatic lets Java call this as a plain static method; being inside the class, it can
        // write the private uiState of the instance it is given.
        @JvmStatic
        fun applyVehicleList(viewModel: ProfileVehiclesListViewModel, response: VehiclesResponse)
        {
            // Each vehicle becomes a VehicleInfoState of id, name and vin run through
            // TagFormatter.format, keeping response order; an empty response gives an empty list,
            // and the second flag is set to false.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                response.vehicles.map { v -> VehicleInfoState( v.id, v.name, TagFormatter.format(v.vin)) },
                false
            )

        }
    }
}
