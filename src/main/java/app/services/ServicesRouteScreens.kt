package app.services

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "servicesSingleBottomMain". */
@Composable
fun ServicesSingleBottomMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
