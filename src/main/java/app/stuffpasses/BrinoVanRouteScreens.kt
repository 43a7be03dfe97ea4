package app.stuffpasses

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "stuffPassesMain". */
@Composable
fun StuffPassesMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "stuffPassesCreate". */
@Composable
fun StuffPassesCreateRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "stuffPassesSelectItem". */
@Composable
fun StuffPassesSelectItemRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "stuffPassesPhoneContacts". */
@Composable
fun StuffPassesPhoneContactsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "stuffPassesDetails". */
@Composable
fun StuffPassesDetailsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
