package app.navigation

/**
 * A route table of one feature (app/routes/RouteTable, app/navigation/ScreenRouteRegistry): each
 * [RouteKey] with the content drawn for it, a `@Composable AnimatedContentScope.(NavBackStackEntry)
 * -> Unit`. The root NavHost adds every entry of every table as a destination.
 */
interface RouteMap {
    fun getRoutes(): Map<RouteKey, Any>
}

/** What a route table holds for one route: the screen drawn for the destination. */
typealias RouteContent = @androidx.compose.runtime.Composable androidx.compose.animation.AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit
