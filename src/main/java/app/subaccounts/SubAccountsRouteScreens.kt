package app.subaccounts

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "profileSubAccountsList". */
@Composable
fun ProfileSubAccountsListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSubAccountsCreate". */
@Composable
fun ProfileSubAccountsCreateRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSubAccountsChooseValue". */
@Composable
fun ProfileSubAccountsChooseValueRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSubAccountsEdit". */
@Composable
fun ProfileSubAccountsEditRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSubAccountsInfo". */
@Composable
fun ProfileSubAccountsInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSubAccountsRequestsInfo". */
@Composable
fun ProfileSubAccountsRequestsInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSubAccountsRequestsUserSettings". */
@Composable
fun ProfileSubAccountsRequestsUserSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "profileSmartHomeSettingsAccessScenario". */
@Composable
fun ProfileSmartHomeSettingsAccessScenarioRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
