package market

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "marketLaunchScreen". */
@Composable
fun MarketLaunchRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketCategoriesList". */
@Composable
fun MarketCategoriesListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketEmptyScreen". */
@Composable
fun MarketEmptyRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketCatalogue". */
@Composable
fun MarketCatalogueRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketCategory". */
@Composable
fun MarketCategoryRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketCompany". */
@Composable
fun MarketCompanyRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketCompanyCart". */
@Composable
fun MarketCompanyCartRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketCart". */
@Composable
fun MarketCartRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketSearch". */
@Composable
fun MarketSearchRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketMakeOrder". */
@Composable
fun MarketMakeOrderRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketCompanyOffers". */
@Composable
fun MarketCompanyOffersRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketOfferInfo". */
@Composable
fun MarketOfferInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketDemoOfferInfo". */
@Composable
fun MarketDemoOfferInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketOrders". */
@Composable
fun MarketOrdersRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "marketOrderInfo". */
@Composable
fun MarketOrderInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
