package app.more

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "moreSingleBottomMain". */
@Composable
fun MoreSingleBottomMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
