/*
 * Outcome of loading favourites: the items, or one unavailable state.
 */
package favoriteresults

import favoritetypes.FavoriteItem

sealed interface FavoritesResult

data class FavoritesLoaded(val items: List<FavoriteItem>) : FavoritesResult

data object FavoritesUnavailable : FavoritesResult
