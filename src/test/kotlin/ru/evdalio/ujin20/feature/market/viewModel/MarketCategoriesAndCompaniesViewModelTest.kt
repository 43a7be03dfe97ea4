/*
 * Exercises MarketCategoriesAndCompaniesViewModel against the test backend: loading categories and
 * companies, searching offers by text, and sending a suggestion that then navigates back. Main is
 * bound to Robolectric's main looper, so the work the view model posts there only runs while
 * idleUntil drives the looper, and the repository's remote calls run on Dispatchers.IO. Navigation
 * uses a real NavHostController, with a two-route graph, wrapped in ActivityLauncher.
 */
package ru.evdalio.ujin20.feature.market.viewModel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiClient
import auth.AuthFixture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.test.setMain
import market.MarketRepository
import marketapi.MarketApi
import marketremote.MarketRemoteDataSource
import navigation.ActivityLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession
import stubs.backend.MarketStore

/** The market's catalogue and search, and a suggestion sent from its screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MarketCategoriesAndCompaniesViewModelTest {
    /**
     * Binds Main to a Handler on the main looper before any view model exists, so launched work
     * queues there and progresses only when the looper is run.
     */
    private val f = AuthFixture().also { Dispatchers.setMain(Handler(Looper.getMainLooper()).asCoroutineDispatcher()) }

    @After
    fun close() = f.close()

    /** Runs the main looper until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        // Wall-clock deadline of 5 s. Each pass runs what is queued on the main looper, then
        // sleeps 10 ms so that answers from IO threads can post their results back.
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loadsTheCatalogueSearchesAndSendsASuggestion() {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val m = f.server.store.market
        m.categories[5] = "Bakery goods"
        m.companies += MarketStore.Company(1, "Bakery")
        m.offers += listOf(MarketStore.Offer(11, 1, 5, "Bread", 120), MarketStore.Offer(12, 1, 5, "Bun", 40))
        val repo = MarketRepository().apply {
            remoteDataSource = MarketRemoteDataSource().apply {
                api = ApiClient.create(MarketApi::class.java) { f.sessions.session() }
                coroutineContext = Dispatchers.IO
            }
        }
        val vm = MarketCategoriesAndCompaniesViewModel(repo)
        vm.load()
        idleUntil { vm.mutableUiState.value.companies.isNotEmpty() }
        assertEquals(mapOf(5L to "Bakery goods"), vm.mutableUiState.value.categories)
        // The query "bre" is expected to find Bread and not Bun.
        vm.search("bre")
        idleUntil { vm.mutableUiState.value.found.isNotEmpty() }
        assertEquals(listOf("Bread"), vm.mutableUiState.value.found.map { it.title })

        // A ComposeNavigator is registered before the graph is set, because the graph's
        // destinations are composable ones.
        val controller = NavHostController(ApplicationProvider.getApplicationContext<Context>())
        controller.navigatorProvider.addNavigator(ComposeNavigator())
        controller.graph = controller.createGraph(startDestination = "marketCatalogue") {
            composable("marketCatalogue") {}
            composable("marketSuggestions") {}
        }
        val navigator = ActivityLauncher(controller)
        // Opening marketSuggestions first puts it above marketCatalogue, so the wait below can
        // observe sendSuggestion returning to marketCatalogue.
        navigator.navigate("marketSuggestions")
        vm.onSuggestionChanged("More flowers, please")
        vm.sendSuggestion(navigator)
        idleUntil { controller.currentDestination?.route == "marketCatalogue" }
        // After the send, the draft text is cleared, and the backend stores exactly the typed text
        // as the second element of its pair.
        assertEquals("", vm.suggestionsState.value.text)
        assertEquals(listOf("More flowers, please"), m.suggestions.map { it.second })
    }
}
