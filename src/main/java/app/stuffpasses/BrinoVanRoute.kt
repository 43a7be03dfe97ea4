package app.stuffpasses

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 14: each draws its screen. */
object BrinoVanRoute {
    @JvmField val MAIN: RouteContent = { StuffPassesMainRoute(it) }
    @JvmField val CREATE: RouteContent = { StuffPassesCreateRoute(it) }
    @JvmField val SELECT_ITEM: RouteContent = { StuffPassesSelectItemRoute(it) }
    @JvmField val PHONE_CONTACTS: RouteContent = { StuffPassesPhoneContactsRoute(it) }
    @JvmField val DETAILS: RouteContent = { StuffPassesDetailsRoute(it) }
}
