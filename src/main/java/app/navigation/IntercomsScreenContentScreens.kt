package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "featureIntercomsCard". */
@Composable
fun FeatureIntercomsCardRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
