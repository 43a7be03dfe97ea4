package smarthome

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 11: each draws its screen. */
object SmartHomeOfflineContent {
    @JvmField val smartHomeOfflineMain: RouteContent = { SmartHomeOfflineMainRoute(it) }
}
