/*
 * Four composable screens for the profile's vehicles: a list, a create form, an edit form and a
 * read-only card. Each takes its view model from Hilt and redraws from that view model's
 * uiStateFlow. Screens move by route name through LocalNavigator, and the edit and info routes
 * receive the vehicle id as the route argument, cast to Long. Saving launches a job in the view
 * model's scope. The state's status then sets the button's enabled and loading looks and the
 * screen's reaction after success. The create and edit screens share VehicleForm, each feeding it
 * three updaters numbered 0, 1 and 2.
 */
package app.actions3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import checkbox.LabeledCheckbox
import common.VehicleNumberField
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import profile.RouteRow
import profile.RouteScreen
import profile.RouteText
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ToolbarAction
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleCreateViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehiclesListViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.loadVehicles
import status.ConnectionStatus
import textfields.AppTextField
import vehiclejobs.CreateVehicleJob
import vehiclejobs.UpdateVehicleJob

/** Route "profileVehiclesList". */
@Composable
fun ProfileVehiclesListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel = hiltViewModel<ProfileVehiclesListViewModel>()
    val state by viewModel.uiStateFlow.collectAsState()
    // Keyed on Unit, the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadVehicles() }
    RouteScreen(stringResource(R.string.profile_vehicles_list_title), viewModel, state.isLoading) {
        // The empty text shows only after loading ends, so an empty list that is still loading
        // shows no placeholder.
        if (!state.isLoading && state.vehicles.isEmpty()) RouteText(stringResource(R.string.profile_vehicles_list_empty), secondary = true)
        // Each row opens the info route with that vehicle's id as the argument.
        state.vehicles.forEach { v -> RouteRow(v.name, v.number) { navigator.navigate("profileVehiclesInfo", v.id) } }
        PrimaryButton(text = stringResource(R.string.profile_vehicles_add)) { navigator.navigate("profileVehiclesCreate") }
    }
}

/** Route "profileVehiclesCreate". */
@Composable
fun ProfileVehiclesCreateRoute(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<ProfileVehicleCreateViewModel>()
    val state by viewModel.uiStateFlow.collectAsState()
    val navigator = LocalNavigator.current
    // Keyed on status, the effect restarts each time status changes. It runs DelayedRefreshJob
    // with a new mutableStateOf holding the state of that composition.
    LaunchedEffect(state.status) { DelayedRefreshJob(navigator, mutableStateOf(state))(this) }
    RouteScreen(stringResource(R.string.profile_vehicles_create_title), viewModel) {
        // Updater 0 feeds the first text field, 1 the number field and 2 the checkbox, matching
        // VehicleForm's parameter order.
        VehicleForm(state.plate, state.vin, state.useVin, VehicleCreateFieldUpdater(viewModel, 0), VehicleCreateFieldUpdater(viewModel, 1), VehicleCreateFieldUpdater(viewModel, 2))
        PrimaryButton(
            text = stringResource(R.string.profile_vehicles_save),
            enabled = state.status != ConnectionStatus.DISABLED,
            isLoading = state.status == ConnectionStatus.LOADING,
        ) { viewModel.viewModelScope.launch(block = CreateVehicleJob(viewModel)) }
    }
}

/** Route "profileVehiclesEdit": the payload is the vehicle's id. */
@Composable
fun ProfileVehiclesEditRoute(entry: NavBackStackEntry) {
    // The argument is cast to Long, so a payload of another type throws here.
    val id = LocalNavigator.current.argument(entry) as Long
    val viewModel = hiltViewModel<ProfileVehicleEditViewModel>()
    val state by viewModel.uiStateFlow.collectAsState()
    // VehicleIdAssignJob runs again only when the id changes.
    LaunchedEffect(id) { VehicleIdAssignJob(viewModel, id)(this) }
    val navigator = LocalNavigator.current
    // Only a SUCCESS status pops the screen. Any other status keeps it open.
    LaunchedEffect(state.status) { if (state.status == ConnectionStatus.SUCCESS) navigator.back() }
    RouteScreen(stringResource(R.string.profile_vehicles_edit_title), viewModel) {
        VehicleForm(state.plate, state.vin, state.useVin, VehicleEditFieldUpdater(viewModel, 0), VehicleEditFieldUpdater(viewModel, 1), VehicleEditFieldUpdater(viewModel, 2))
        PrimaryButton(
            text = stringResource(R.string.profile_vehicles_save),
            enabled = state.status != ConnectionStatus.DISABLED,
            isLoading = state.status == ConnectionStatus.LOADING,
        ) { viewModel.viewModelScope.launch(block = UpdateVehicleJob(viewModel)) }
    }
}

/** Route "profileVehiclesInfo": the payload is the vehicle's id. */
@Composable
fun ProfileVehiclesInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val id = navigator.argument(entry) as Long
    val viewModel = hiltViewModel<ProfileVehicleShowInfoViewModel>()
    val state by viewModel.uiStateFlow.collectAsState()
    LaunchedEffect(id) {
        // The id is written into the state before loadInfo(false) is called, and both run again
        // only when the id changes.
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(vehicleId = id)
        viewModel.loadInfo(false)
    }
    RouteScreen(
        stringResource(R.string.profile_vehicles_info_title), viewModel, state.isLoading,
        actions = listOf(ToolbarAction.Edit), onEditClick = { navigator.navigate("profileVehiclesEdit", id) },
    ) {
        RouteRow(state.name, state.number)
    }
}

/** The make-and-model field, the number field (masked unless any number is allowed) and the any-number box. */
@Composable
private fun VehicleForm(model: String, number: String, anyNumber: Boolean, onModel: (String) -> Any?, onNumber: (String) -> Any?, onAnyNumber: (Boolean) -> Any?) {
    AppTextField(
        value = model,
        onValueChange = { onModel(it) },
        title = stringResource(R.string.profile_vehicles_create_new_model_field_title),
        hint = stringResource(R.string.profile_vehicles_create_new_model_field_hint),
    )
    VehicleNumberField(
        stringResource(R.string.profile_vehicles_create_new_number_field_title),
        stringResource(if (anyNumber) R.string.profile_vehicles_create_new_number_field_hint else R.string.profile_vehicles_create_new_number_field_hint_masked),
        number, !anyNumber, false,
    ) { onNumber(it) }
    // The box's new value goes straight to onAnyNumber. The number field's hint and mode then
    // follow once the caller's state changes.
    LabeledCheckbox(stringResource(R.string.profile_vehicles_create_new_checkbox_text), anyNumber, { onAnyNumber(it) })
}
