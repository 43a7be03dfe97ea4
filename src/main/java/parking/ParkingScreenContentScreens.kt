/*
 * Draws the profile's parking routes. The main route starts ParkingInfoScreenViewModel's load once
 * and redraws from its info flow. Its grant button leads to the access-type choice, which keeps
 * the selection in ParkingAccessTypeViewModel's accessType flow and uses it to pick which of the
 * two vehicle routes comes next. Those two vehicle routes draw nothing, and the vehicle-creation
 * route reuses the vehicles' own create form with the same back stack entry.
 */
package parking

import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.actions3.ProfileVehiclesCreateRoute
import navigation.LocalNavigator
import parkingstate.ParkingAccessType
import profile.RouteRow
import profile.RouteScreen
import profile.RouteText
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ParkingAccessTypeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ParkingInfoScreenViewModel

/** Route "ProfileParkingMain": the user's parking places with the vehicles on them, and the residents. */
@Composable
fun ProfileParkingMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel = hiltViewModel<ParkingInfoScreenViewModel>()
    val state by viewModel.info.collectAsState()
    // LaunchedEffect keyed on Unit runs the load once when the route enters composition, not again
    // when the collected state recomposes the screen.
    LaunchedEffect(Unit) { viewModel.loadInfo() }
    RouteScreen(stringResource(R.string.profile_parking_title), viewModel) {
        RouteText(state.titleName)
        // The empty text appears only when there are no parking groups; the residents and the
        // grant button are still drawn below it.
        if (state.parkingGroups.isEmpty()) RouteText(stringResource(R.string.profile_parking_empty), secondary = true)
        state.parkingGroups.forEach { group ->
            RouteRow(group.title, stringResource(R.string.profile_parking_vehicles_count, group.count))
            group.vehicleList.forEach { RouteRow(it.name, it.licensePlate) }
        }
        // The residents heading is drawn only when at least one resident exists, so an empty list
        // leaves no stray heading.
        if (state.residents.isNotEmpty()) RouteText(stringResource(R.string.profile_parking_residents), secondary = true)
        state.residents.forEach { RouteRow(it.name, it.phone) }
        PrimaryButton(text = stringResource(R.string.profile_parking_grant)) { navigator.navigate("SelectAccessTypeToParking") }
    }
}

/** Route "SelectAccessTypeToParking": the user's own vehicle or another's, then on to that choice. */
@Composable
fun SelectAccessTypeToParkingRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel = hiltViewModel<ParkingAccessTypeViewModel>()
    val state by viewModel.accessType.collectAsState()
    RouteScreen(stringResource(R.string.profile_parking_grant)) {
        listOf(
            ParkingAccessType.YOUR_VEHICLE to R.string.profile_parking_your_vehicle,
            ParkingAccessType.ELSE_VEHICLE to R.string.profile_parking_else_vehicle,
        ).forEach { (type, title) ->
            val pick = { viewModel.accessType.value = viewModel.accessType.value.copy(parkingAccessType = type) }
            // The row and its radio button share the same pick action, so tapping either one
            // copies the state with this type. The radio shows as checked by comparing the
            // collected state with the row's type.
            RouteRow(stringResource(title), end = { RadioButton(state.parkingAccessType == type, pick) }, onClick = pick)
        }
        PrimaryButton(text = stringResource(R.string.profile_subscriptions_next)) {
            // Any type other than YOUR_VEHICLE, which here can only be ELSE_VEHICLE, leads to the
            // other-vehicles route. The choice is read from the state as collected at the last
            // composition.
            navigator.navigate(if (state.parkingAccessType == ParkingAccessType.YOUR_VEHICLE) "SelectYourVehiclesToParking" else "SelectOtherVehiclesToParking")
        }
    }
}

/** Route "SelectYourVehiclesToParking". */
@Composable
fun SelectYourVehiclesToParkingRoute(entry: NavBackStackEntry) {
    // Draws nothing: VehiclesToParkingViewModel has neither a loader nor a save; the parking access request has no endpoint.
}

/** Route "SelectOtherVehiclesToParking". */
@Composable
fun SelectOtherVehiclesToParkingRoute(entry: NavBackStackEntry) {
    // Draws nothing: ResidentsToParkingViewModel has no search or save beyond toggleSearch.
}

/** Route "CreateNewVehicleScreen": a new vehicle, on the vehicles' own form. */
@Composable
fun CreateNewVehicleRoute(entry: NavBackStackEntry) {
    // Passes this route's entry unchanged, so the vehicles' create route reads its arguments from
    // the same back stack entry.
    ProfileVehiclesCreateRoute(entry)
}
