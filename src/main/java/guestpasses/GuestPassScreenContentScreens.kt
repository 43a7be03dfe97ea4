package guestpasses

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "guestPassesCreate". */
@Composable
fun GuestPassesCreateRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreatePhoneContacts". */
@Composable
fun GuestPassesCreatePhoneContactsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateGuestType". */
@Composable
fun GuestPassesCreateGuestTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateDocumentType". */
@Composable
fun GuestPassesCreateDocumentTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateStrategyType". */
@Composable
fun GuestPassesCreateStrategyTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateSchedule". */
@Composable
fun GuestPassesCreateScheduleRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateLoadingZone". */
@Composable
fun GuestPassesCreateLoadingZoneRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateParking". */
@Composable
fun GuestPassesCreateParkingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateParkingZone". */
@Composable
fun GuestPassesCreateParkingZoneRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateEnterprise". */
@Composable
fun GuestPassesCreateEnterpriseRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestPassesCreateVehicleCategories". */
@Composable
fun GuestPassesCreateVehicleCategoriesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "guestArchiveListScreen". */
@Composable
fun GuestArchiveListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
