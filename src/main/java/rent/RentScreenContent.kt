package rent

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 20: each draws its screen. */
object RentScreenContent {
    @JvmField val myRentHome: RouteContent = { MyRentHomeRoute(it) }
    @JvmField val searchRent: RouteContent = { SearchRentRoute(it) }
    @JvmField val searchRentDetailed: RouteContent = { SearchRentDetailedRoute(it) }
    @JvmField val rentBooking: RouteContent = { RentBookingRoute(it) }
    @JvmField val myRentBookingDetailed: RouteContent = { MyRentBookingDetailedRoute(it) }
    @JvmField val selectRentAreaType: RouteContent = { SelectRentAreaTypeRoute(it) }
}
