package ru.evdalio.storage.feature.mainScreen.entity

/**
 * One favourite of the main screen as stored (the list goes to mainScreen.main_screen_favorites_items):
 * the item's id, its type's value and the context sent with it.
 */
data class MainScreenFavoritesItemStorage(
    val id: String,
    val type: String,
    val context: Map<String, Any?>,
)
