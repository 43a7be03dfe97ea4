package pantry

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.booking.ui.showPantryInfoScreen
import navigation.LocalNavigator

/** Route "ProfilePantryMain": the card of the pantry whose id is the payload. */
@Composable
fun ProfilePantryMainRoute(entry: NavBackStackEntry) {
    showPantryInfoScreen(LocalNavigator.current.argument(entry) as Long)
}

/** Route "SelectResidentForPantry". */
@Composable
fun SelectResidentForPantryRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model or backend call of the tree grants a resident access to a pantry.
}
