package rent

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "myRentHome". */
@Composable
fun MyRentHomeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "searchRent". */
@Composable
fun SearchRentRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "searchRentDetailed". */
@Composable
fun SearchRentDetailedRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "rentBooking". */
@Composable
fun RentBookingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myRentBookingDetailed". */
@Composable
fun MyRentBookingDetailedRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "selectRentAreaType". */
@Composable
fun SelectRentAreaTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
