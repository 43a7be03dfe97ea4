package app.navigation

/**
 * A key of the route tables ([RouteMap]): the NavHost route of one destination, and a flag that
 * each table sets per route (true for most login, recovery, passcode and registration routes,
 * false for the apartment and profile ones). Nothing in the host reads the flag yet.
 */
data class RouteKey(val route: String, val flag: Boolean)
