package app.actions3

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 4: each draws its screen. */
object VehiclesRoute {
    @JvmField val LIST: RouteContent = { ProfileVehiclesListRoute(it) }
    @JvmField val CREATE: RouteContent = { ProfileVehiclesCreateRoute(it) }
    @JvmField val EDIT: RouteContent = { ProfileVehiclesEditRoute(it) }
    @JvmField val INFO: RouteContent = { ProfileVehiclesInfoRoute(it) }
}
