package counters

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 17: each draws its screen. */
object CountersScreenContent {
    @JvmField val countersList: RouteContent = { CountersListRoute(it) }
    @JvmField val countersGroup: RouteContent = { CountersGroupRoute(it) }
    @JvmField val countersSend: RouteContent = { CountersSendRoute(it) }
    @JvmField val countersInfo: RouteContent = { CountersInfoRoute(it) }
}
