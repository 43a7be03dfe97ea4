package app.navigation


/** The contents of the routes of : each draws its screen. */
object IntercomsScreenContent {
    @JvmField val featureIntercomsCard: RouteContent = { FeatureIntercomsCardRoute(it) }
}
