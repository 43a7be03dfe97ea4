package app.services

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 3: each draws its screen. */
object ServicesRoute {
    @JvmField val SINGLE_BOTTOM_MAIN: RouteContent = { ServicesSingleBottomMainRoute(it) }
}
