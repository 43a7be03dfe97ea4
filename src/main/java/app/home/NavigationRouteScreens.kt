package app.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "navigationHome". */
@Composable
fun NavigationHomeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
