package smarthome

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "smartHomeOfflineMain". */
@Composable
fun SmartHomeOfflineMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
