package news

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "newsList". */
@Composable
fun NewsListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "announcementsList". */
@Composable
fun AnnouncementsListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
