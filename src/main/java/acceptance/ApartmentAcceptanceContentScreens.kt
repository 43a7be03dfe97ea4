package acceptance

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "apartmentAcceptanceMain". */
@Composable
fun ApartmentAcceptanceMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "apartmentAcceptanceConfirmation". */
@Composable
fun ApartmentAcceptanceConfirmationRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
