package pantry

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "ProfilePantryMain". */
@Composable
fun ProfilePantryMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "SelectResidentForPantry". */
@Composable
fun SelectResidentForPantryRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
