package accruals

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "accrualDetailInfo". */
@Composable
fun AccrualDetailInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "accrualHistory". */
@Composable
fun AccrualHistoryRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "accrualInfo". */
@Composable
fun AccrualInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "debtAccruals". */
@Composable
fun DebtAccrualsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "paymentOfAccruals". */
@Composable
fun PaymentOfAccrualsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "resourceCompanyInfo". */
@Composable
fun ResourceCompanyInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "paymentWebView". */
@Composable
fun PaymentWebViewRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "paymentResult". */
@Composable
fun PaymentResultRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
