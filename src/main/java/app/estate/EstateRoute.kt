/*
 * Binds each property route to the composable that draws it. Every entry is a RouteContent lambda
 * that passes the NavBackStackEntry on unchanged.
 */
package app.estate

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 5, RouteTable kind 6: each draws its screen. */
object EstateRoute {
    @JvmField val PRE_MAIN_MAP: RouteContent = { PreMainMapRoute(it) }
    @JvmField val COMPLEX_INFO: RouteContent = { ComplexInfoRoute(it) }
    @JvmField val ESTATE_OBJECTS: RouteContent = { EstateObjectsRoute(it) }
    @JvmField val FAVORITES_ESTATE_OBJECTS: RouteContent = { FavoritesEstateObjectsRoute(it) }
    @JvmField val ESTATE_OBJECT_INFO: RouteContent = { EstateObjectInfoRoute(it) }
    @JvmField val DEVELOPER_INFO: RouteContent = { DeveloperInfoRoute(it) }
    @JvmField val PRE_NEWS: RouteContent = { PreNewsRoute(it) }
    @JvmField val TOUR_AND_RESERVE_FORM: RouteContent = { TourAndReserveFormRoute(it) }
    @JvmField val PRE_MAIN: RouteContent = { PreMainRoute(it) }
}
