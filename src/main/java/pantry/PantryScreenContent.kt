package pantry

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 26: each draws its screen. */
object PantryScreenContent {
    @JvmField val profilePantryMain: RouteContent = { ProfilePantryMainRoute(it) }
    @JvmField val selectResidentForPantry: RouteContent = { SelectResidentForPantryRoute(it) }
}
