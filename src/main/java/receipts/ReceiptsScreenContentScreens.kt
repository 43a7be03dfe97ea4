package receipts

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "receiptsMain". */
@Composable
fun ReceiptsMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "receiptsByMonths". */
@Composable
fun ReceiptsByMonthsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "receiptsPayHistory". */
@Composable
fun ReceiptsPayHistoryRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
