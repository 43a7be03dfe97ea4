package app.routes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "debtorMainScreen". */
@Composable
fun DebtorMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
