/*
 * Maps each kind-2 route name to a RouteContent that hands the back-stack entry to its composable
 * route. The field names match the route strings the accrual screens pass to navigate.
 */
package accruals

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 2: each draws its screen. */
object AccrualScreenContent {
    @JvmField val accrualDetailInfo: RouteContent = { AccrualDetailInfoRoute(it) }
    @JvmField val accrualHistory: RouteContent = { AccrualHistoryRoute(it) }
    @JvmField val accrualInfo: RouteContent = { AccrualInfoRoute(it) }
    @JvmField val debtAccruals: RouteContent = { DebtAccrualsRoute(it) }
    @JvmField val paymentOfAccruals: RouteContent = { PaymentOfAccrualsRoute(it) }
    @JvmField val resourceCompanyInfo: RouteContent = { ResourceCompanyInfoRoute(it) }
    @JvmField val paymentWebView: RouteContent = { PaymentWebViewRoute(it) }
    @JvmField val paymentResult: RouteContent = { PaymentResultRoute(it) }
}
