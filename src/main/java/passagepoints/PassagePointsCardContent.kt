package passagepoints

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 10: each draws its screen. */
object PassagePointsCardContent {
    @JvmField val featurePassagePointsCard: RouteContent = { FeaturePassagePointsCardRoute(it) }
}
