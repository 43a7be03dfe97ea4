package receipts

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 23: each draws its screen. */
object ReceiptsScreenContent {
    @JvmField val receiptsMain: RouteContent = { ReceiptsMainRoute(it) }
    @JvmField val receiptsByMonths: RouteContent = { ReceiptsByMonthsRoute(it) }
    @JvmField val receiptsPayHistory: RouteContent = { ReceiptsPayHistoryRoute(it) }
}
