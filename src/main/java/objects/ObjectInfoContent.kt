package objects

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 4: each draws its screen. */
object ObjectInfoContent {
    @JvmField val objectInfo: RouteContent = { ObjectInfoRoute(it) }
}
