package mainroute

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 19: each draws its screen. */
object MainRouteContent {
    @JvmField val main: RouteContent = { MainRoute(it) }
}
