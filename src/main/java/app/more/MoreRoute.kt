package app.more

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 7: each draws its screen. */
object MoreRoute {
    @JvmField val SINGLE_BOTTOM_MAIN: RouteContent = { MoreSingleBottomMainRoute(it) }
}
