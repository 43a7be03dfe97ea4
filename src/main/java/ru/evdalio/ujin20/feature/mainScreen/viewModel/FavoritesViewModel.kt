/*
 * Keeps the user's favorites as sets of ids grouped by PassType. loadFavorites fetches them and
 * replaces the state. toggleFavorite does not change the state itself; it uses the current state
 * to choose an add or a remove event and sends it through the event holder.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import mainstate.FavoritesState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import events.EventSource
import ru.evdalio.storage.feature.service.entity.FeatureScreens
import favorites.FavoritesInteractor
import favoritetypes.FavoriteItem
import favoritetypes.PassType
import favoriteresults.FavoritesLoaded
import favoriteresults.FavoritesUnavailable

class FavoritesViewModel(
    private val favoritesInteractor: FavoritesInteractor
) : ViewModel(),
    EventSource {
    private val eventChannel = ActionFlowHolder(14)
    override val events: MutableSharedFlow<Any>
        get() = eventChannel.events

    private val allowedTypes = setOf(
        PassType.CAMERAS,
        PassType.DEVICES,
        PassType.INTERCOMS,
        PassType.GATES,
        PassType.GUEST_PASS,
        PassType.MY_PASS
    )
    private val allowedScreens = setOf(
        FeatureScreens.Counters,
        FeatureScreens.Tickets,
        FeatureScreens.GuestPasses,
        FeatureScreens.DevelopmentConstructionProgress,
        FeatureScreens.DevelopmentAboutComplex,
        FeatureScreens.DevelopmentAboutDeveloper
    )

    private val _favoritesState = MutableStateFlow(FavoritesState(emptyMap()))

    /**
     * favoritesStateFlow and state are the same MutableStateFlow under two names, so a write made
     * through either one is seen by both.
     */
    @Suppress("unused")
    val favoritesStateFlow = _favoritesState
    val state = _favoritesState

    fun loadFavorites() {
        viewModelScope.launch {
            refreshFavorites()
        }
    }

    fun toggleFavorite(id: String, type: PassType, context: Map<String, Any?> = emptyMap()) {
        // The check is read before launching, so the choice reflects the state at call time. A
        // missing type or id gives false, which sends an add event. For example, with the state
        // {GATES:{"b"}}, toggling ("b", GATES) removes it, while toggling ("b", CAMERAS) adds it.
        val isFavorite = _favoritesState.value.favorites[type]?.contains(id) ?: false
        viewModelScope.launch {
            if (isFavorite) {
                eventChannel.send(
                    RemoveFromFavorites(type, id)
                )
            } else {
                eventChannel.send(
                    AddToFavorites(type, id, context)
                )
            }
        }
    }

    /**
     * Replaces the whole map. For example, items (CAMERAS,"a"), (CAMERAS,"a"), (GATES,"b") become
     * {CAMERAS:{"a"}, GATES:{"b"}}: duplicates collapse, types with no items are absent, and an
     * empty list gives an empty map.
     */
    private fun updateFavorites(items: List<FavoriteItem>) {
        _favoritesState.value = FavoritesState(
            favorites = items
                .groupBy {
                    it.type
                }.mapValues { (_, favoriteItems) ->
                    favoriteItems.map { it.id }.toSet()
                }
        )
    }

    private suspend fun refreshFavorites() {
        // On FavoritesUnavailable the previous favorites stay in the state unchanged.
        when (val result = favoritesInteractor.getFavorites(null)) {
            is FavoritesLoaded -> updateFavorites(result.items)
            FavoritesUnavailable -> Unit
        }
    }

    override fun clearEvents() {
        eventChannel.clear()
    }
}
