package parking

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "ProfileParkingMain". */
@Composable
fun ProfileParkingMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "SelectAccessTypeToParking". */
@Composable
fun SelectAccessTypeToParkingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "SelectYourVehiclesToParking". */
@Composable
fun SelectYourVehiclesToParkingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "SelectOtherVehiclesToParking". */
@Composable
fun SelectOtherVehiclesToParkingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "CreateNewVehicleScreen". */
@Composable
fun CreateNewVehicleRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
