package app.estate

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "preMainMap". */
@Composable
fun PreMainMapRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "complexInfo". */
@Composable
fun ComplexInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "estateObjects". */
@Composable
fun EstateObjectsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "favoritesEstateObjects". */
@Composable
fun FavoritesEstateObjectsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "estateObjectInfo". */
@Composable
fun EstateObjectInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "developerInfo". */
@Composable
fun DeveloperInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "preNews". */
@Composable
fun PreNewsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "tourAndReserveForm". */
@Composable
fun TourAndReserveFormRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "preMain". */
@Composable
fun PreMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
