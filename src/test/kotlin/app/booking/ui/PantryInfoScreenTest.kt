/*
 * Puts the pantry card into MainActivity with a hand-built navigation graph and a started backend
 * server. It signs the pantry's owner in through the application's session flow, then taps through
 * detaching the one attached resident until the store's pantry has none left.
 */
package app.booking.ui

import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import api.requests.ApiSettings
import navigation.ActivityLauncher
import navigation.LocalNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.BackendStore

/** The pantry card (showPantryInfoScreen) in the app's activity: its owner detaches a resident, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PantryInfoScreenTest {
    /**
     * The server is started and the base URL set while the test instance is built, before the
     * activity rule launches MainActivity.
     */
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = backend.stop()

    @Test
    fun theOwnerDetachesAResident() {
        val store = backend.store
        val s = backend.openSession("anna")
        (compose.activity.application as MainApplication).singletonComponent.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val olga = store.user(store.openSession("olga", "").userId)
        // The pantry is owned by the signed-in user and starts with the second user as its only
        // resident; the test then watches this same object's residents list.
        val pantry = BackendStore.Pantry(store.newId(), "Storage 14", "pantry", s.userId, mutableListOf(olga.id))
        store.pantries += pantry
        compose.runOnUiThread {
            val controller = NavHostController(compose.activity)
            controller.navigatorProvider.addNavigator(ComposeNavigator())
            // The graph holds a start route and the resident-selection route, both empty, because
            // the card is set as the activity's content directly.
            controller.graph = controller.createGraph(startDestination = "pantry") {
                composable("pantry") {}
                composable("SelectResidentForPantry") {}
            }
            compose.activity.setContent {
                CompositionLocalProvider(LocalNavigator provides ActivityLauncher(controller)) { showPantryInfoScreen(pantry.id) }
            }
        }
        compose.waitUntil(5000) { compose.onAllNodesWithText("olga").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Открепить").onFirst().performClick()
        // The detach text is tapped twice, first its first match and then its last match, before
        // the store is polled.
        compose.onAllNodesWithText("Открепить").onLast().performClick()
        compose.waitUntil(5000) { pantry.residents.isEmpty() }
        assertEquals(emptyList<Long>(), pantry.residents)
    }
}
