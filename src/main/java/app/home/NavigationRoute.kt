package app.home

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 13: each draws its screen. */
object NavigationRoute {
    @JvmField val HOME: RouteContent = { NavigationHomeRoute(it) }
}
