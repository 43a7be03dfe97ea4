package app.ui.actions2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "ApartmentsSelect". */
@Composable
fun ApartmentsSelectRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinProfileType". */
@Composable
fun ApartmentsJoinProfileTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinBmsJoinType". */
@Composable
fun ApartmentsJoinBmsJoinTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinBmsChooseValue". */
@Composable
fun ApartmentsJoinBmsChooseValueRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinCommerceChooseValue". */
@Composable
fun ApartmentsJoinCommerceChooseValueRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinFillUserdata". */
@Composable
fun ApartmentsJoinFillUserdataRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinBmsManual". */
@Composable
fun ApartmentsJoinBmsManualRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinBmsManualFinal". */
@Composable
fun ApartmentsJoinBmsManualFinalRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinSmartHome". */
@Composable
fun ApartmentsJoinSmartHomeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinCommerceManual". */
@Composable
fun ApartmentsJoinCommerceManualRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinCommerceManualFinal". */
@Composable
fun ApartmentsJoinCommerceManualFinalRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinBmsQRCode". */
@Composable
fun ApartmentsJoinBmsQRCodeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ApartmentsJoinBmsQRCodeFinal". */
@Composable
fun ApartmentsJoinBmsQRCodeFinalRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
