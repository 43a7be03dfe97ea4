package gorserv

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 25: each draws its screen. */
object GorservScreenContent {
    @JvmField val gorservMain: RouteContent = { GorservMainRoute(it) }
}
