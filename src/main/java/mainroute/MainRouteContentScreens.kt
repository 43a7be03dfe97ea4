package mainroute

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "main". */
@Composable
fun MainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
