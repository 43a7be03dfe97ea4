package passagepoints

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "featurePassagePointsCard". */
@Composable
fun FeaturePassagePointsCardRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
