/*
 * Loads a user's favourites through FavoritesViewModel and checks that toggling one emits a remove
 * or an add event. The backend is seeded with favourites for two user ids, so the loaded state
 * must keep only the signed-in user's entry.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import auth.AuthFixture
import favorites.FavoritesInteractor
import favoritetypes.PassType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import stubs.backend.MainScreenStore

@RunWith(RobolectricTestRunner::class)
class FavoritesViewModelTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun loadsFavouritesThenTogglesOneOffAndAnotherOn() = runBlocking {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        // The second favourite belongs to userId + 1, so it must not appear in the loaded state;
        // that is why only CAMERAS/c1 is expected.
        f.server.store.mainScreen.favorites += listOf(MainScreenStore.Favorite(s.userId, "CAMERAS", "c1"), MainScreenStore.Favorite(s.userId + 1, "GATES", "g9"))
        val vm = FavoritesViewModel(FavoritesInteractor(f.sessions))
        vm.loadFavorites()
        val state = withTimeout(5000) { vm.favoritesStateFlow.first { it.favorites.isNotEmpty() } }
        assertEquals(mapOf(PassType.CAMERAS to setOf("c1")), state.favorites)
        // c1 is already a favourite, so toggling it yields a remove event. g9 was not loaded for
        // this user, so the next toggle yields an add event that carries the extra map.
        vm.toggleFavorite("c1", PassType.CAMERAS)
        assertEquals(RemoveFromFavorites(PassType.CAMERAS, "c1"), vm.events.first())
        vm.toggleFavorite("g9", PassType.GATES, mapOf("name" to "Gate"))
        assertEquals(AddToFavorites(PassType.GATES, "g9", mapOf("name" to "Gate")), vm.events.first())
    }
}
