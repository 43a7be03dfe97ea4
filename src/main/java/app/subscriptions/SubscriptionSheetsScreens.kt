package app.subscriptions

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "mySubscriptionsEditSheet". */
@Composable
fun MySubscriptionsEditSheetRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "mySubscriptionsConfirmSheet". */
@Composable
fun MySubscriptionsConfirmSheetRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "mySubscriptionsReplenishmentSheet". */
@Composable
fun MySubscriptionsReplenishmentSheetRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
