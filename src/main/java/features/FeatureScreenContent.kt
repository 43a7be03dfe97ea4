package features

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.cameras.FeatureCamerasCardRoute
import app.navigation.FeatureIntercomsCardRoute
import news.AnnouncementsListRoute
import news.NewsListRoute
import passagepoints.FeaturePassagePointsCardRoute

/**
 * What the route of a feature screen (app/navigation/args/FeatureScreenRouteMap.kt: the name under
 * which a service, favourite or widget opens it) draws, chosen by [kind].
 */
class FeatureScreenContent(val kind: Int) {
    @Composable
    fun Content(entry: NavBackStackEntry) {
        when (kind) {
            0 -> FeatureCamerasCardRoute(entry)
            1 -> FeatureIntercomsCardRoute(entry)
            2 -> FeaturePassagePointsCardRoute(entry)
            5 -> AnnouncementsListRoute(entry)
            6 -> NewsListRoute(entry)
            // Draws nothing for 3 and 4, the resident's complex and its construction progress
            // (DevelopmentAboutComplexViewModel and its feature are missing), and 7, the polls list (no
            // view model, screen or backend call of the tree lists polls).
        }
    }
}
