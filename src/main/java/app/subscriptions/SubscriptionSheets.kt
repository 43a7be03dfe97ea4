package app.subscriptions

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 2: each draws its screen. */
object SubscriptionSheets {
    @JvmField val EDIT_SHEET: RouteContent = { MySubscriptionsEditSheetRoute(it) }
    @JvmField val CONFIRM_SHEET: RouteContent = { MySubscriptionsConfirmSheetRoute(it) }
    @JvmField val REPLENISHMENT_SHEET: RouteContent = { MySubscriptionsReplenishmentSheetRoute(it) }
}
