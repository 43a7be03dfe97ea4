package app.cameras

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "featureCamerasCard". */
@Composable
fun FeatureCamerasCardRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
