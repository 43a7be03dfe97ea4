package chats

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "chatsList". */
@Composable
fun ChatsListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "chatsChat". */
@Composable
fun ChatsChatRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "chatsSettings". */
@Composable
fun ChatsSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "chatsAddContacts". */
@Composable
fun ChatsAddContactsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "chatsCreateNew". */
@Composable
fun ChatsCreateNewRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "chatsRating". */
@Composable
fun ChatsRatingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
