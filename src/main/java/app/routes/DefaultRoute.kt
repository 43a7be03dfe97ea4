package app.routes

import app.navigation.RouteContent

/** The contents of the routes of : each draws its screen. */
object DefaultRoute {
    @JvmField val DEBTOR_MAIN: RouteContent = { DebtorMainRoute(it) }
}
