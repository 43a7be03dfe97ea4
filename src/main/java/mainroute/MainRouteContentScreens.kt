package mainroute

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.home.NavigationHomeRoute

/** Route "main" (a server action's "open the main screen"): the home with its tabs. */
@Composable
fun MainRoute(entry: NavBackStackEntry) = NavigationHomeRoute(entry)
