package app.uniservice

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 10: each draws its screen. */
object UniserviceRoute {
    @JvmField val RECEIPT_LIST: RouteContent = { UniserviceReceiptListRoute(it) }
    @JvmField val RECEIPT_DETAILS: RouteContent = { UniserviceReceiptDetailsRoute(it) }
    @JvmField val PAYMENT_DETAILS: RouteContent = { UniservicePaymentDetailsRoute(it) }
}
