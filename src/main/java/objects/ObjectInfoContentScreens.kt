package objects

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "objectInfo". */
@Composable
fun ObjectInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "objectsMain": the objects, all of them with [showAll]. */
@Composable
fun ObjectsMainRoute(showAll: Boolean, entry: NavBackStackEntry) {
    // ROUTE-TODO
}
