/*
 * Loads the user's favourite objects through the base class's request helper into one state flow,
 * copying in the items and the loading flag separately.
 */
package ru.evdalio.ujin20.feature.preMainScreen.favorites.viewModel

import estate.EstateInteractor
import estate.EstateObject
import estate.EstateViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * isLoading defaults to true, so a fresh screen starts in its loading state.
 */
data class FavoriteEstateState(val items: List<EstateObject> = emptyList(), val isLoading: Boolean = true)

/** The objects the user keeps among the favourites. */
class FavoritesEstateObjectsViewModel(private val estate: EstateInteractor) : EstateViewModel() {
    val state = MutableStateFlow(FavoriteEstateState())

    /**
     * The second lambda clears only the flag and leaves the items as they are.
     */
    fun load() = request({ estate.loadFavorites() }, { state.value = state.value.copy(isLoading = false) }) {
        state.value = state.value.copy(items = it)
    }
}
