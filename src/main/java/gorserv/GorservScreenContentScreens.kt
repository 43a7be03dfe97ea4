package gorserv

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "gorservMain". */
@Composable
fun GorservMainRoute(entry: NavBackStackEntry) {
    // Draws nothing: the tree holds nothing of gorserv beyond this route's table entry (no view model, screen or backend call).
}
