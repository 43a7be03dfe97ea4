package app.uniservice

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "uniserviceReceiptList". */
@Composable
fun UniserviceReceiptListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "uniserviceReceiptDetails". */
@Composable
fun UniserviceReceiptDetailsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "uniservicePaymentDetails". */
@Composable
fun UniservicePaymentDetailsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
