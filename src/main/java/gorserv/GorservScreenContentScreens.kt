package gorserv

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "gorservMain". */
@Composable
fun GorservMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
