package mainscreen

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "mainScreenStoriesFrames". */
@Composable
fun MainScreenStoriesFramesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "mainScreenSingleBottomMain". */
@Composable
fun MainScreenSingleBottomMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
