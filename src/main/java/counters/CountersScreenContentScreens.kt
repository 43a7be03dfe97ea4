package counters

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "countersList". */
@Composable
fun CountersListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "countersGroup". */
@Composable
fun CountersGroupRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "countersSend". */
@Composable
fun CountersSendRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "countersInfo". */
@Composable
fun CountersInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
