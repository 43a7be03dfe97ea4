/*
 * Checks, in a composed list, that tapping a ready-made scenario card fills
 * SmartHomeScenarioCreateViewModel, and that create sends a single scenario even when called
 * twice. The compose rule is chained with a host activity rule. The cards are drawn by invoking
 * ScenarioListItemLambda directly for each index.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.requests.ApiSettings
import app.smarthome.flow.SmartHomeDependencies
import app.smarthome.scenario.ScenarioListItemLambda
import auth.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.uikit.components.withHostActivity
import scenariomodel.ScenarioItem
import scenariomodel.SmartHomeType
import session.UserSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SmartHomeScenarioCreateTest {
    private val compose = createComposeRule()

    /**
     * withHostActivity returns a RuleChain around the compose rule. Exposing it as the rule makes
     * JUnit apply both.
     */
    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun aTappedReadyMadeCardBecomesTheNewScenarioSentOnce() {
        val s = server.openSession("resident")
        val deps = SmartHomeDependencies(UserSession(s.token, s.sessionId, s.userId, s.companyId), 1)
        val vm = SmartHomeScenarioCreateViewModel(deps)
        val ready = listOf(
            ScenarioItem(0, "auto", "Leaving home", true, listOf("#112233"), SmartHomeType.WE_GONE, 0),
            ScenarioItem(0, "auto", "Good night", true, null, null, 1),
        )
        compose.setContent {
            // Each item calls the card lambda with the lazy item scope, the index, the current
            // composer and 0 as its last argument.
            LazyColumn { items(ready.size) { ScenarioListItemLambda(ready, vm, 0).invoke(this, it, currentComposer, 0) } }
        }
        // Called before any card is tapped, when there is no name yet.
        vm.create() // unnamed: nothing is sent
        // The WE_GONE card is expected to show a mode label besides its own title.
        compose.onNodeWithText("Режим «Мы ушли»").assertExists()
        compose.onNodeWithText("Leaving home").performClick()
        // create is called twice after the tap. The single() below fails if more than one scenario
        // reached the store.
        vm.create()
        vm.create()
        awaitMain { vm.uiState.value.createdId != null }
        val made = synchronized(server.store) { server.store.smartHome.scenarios.single() }
        assertEquals(listOf("Leaving home", "WE_GONE", listOf("#112233")), listOf(made.title, made.mode, made.colors))
        // The created scenario is also expected in the dependencies' stored scenarios, under the
        // same id.
        assertEquals(listOf(made.id), deps.storedScenarios().map { it.id })
    }
}
