package app.actions3

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "profileVehiclesList". */
@Composable
fun ProfileVehiclesListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileVehiclesCreate". */
@Composable
fun ProfileVehiclesCreateRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileVehiclesEdit". */
@Composable
fun ProfileVehiclesEditRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileVehiclesInfo". */
@Composable
fun ProfileVehiclesInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
