package acceptance

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 16: each draws its screen. */
object ApartmentAcceptanceContent {
    @JvmField val apartmentAcceptanceMain: RouteContent = { ApartmentAcceptanceMainRoute(it) }
    @JvmField val apartmentAcceptanceConfirmation: RouteContent = { ApartmentAcceptanceConfirmationRoute(it) }
}
