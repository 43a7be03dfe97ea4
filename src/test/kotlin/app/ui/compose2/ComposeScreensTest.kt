package app.ui.compose2

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.navigation.compose.rememberNavController
import api.requests.ApiSettings
import appupdate.AppUpdateManager
import navigation.ActivityLauncher
import navigation.LocalNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.MainScreenStore

/** The screens of this file shown in MainActivity, their view models from its factory, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComposeScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and the base
     * URL is set as the field is built, before the rule launches the activity.
     */
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * AppUpdateManager.availability is read through the type, not this instance, so the update
     * test's value of 2 would outlive it; it is put back to 1 here.
     */
    @After
    fun stop() {
        backend.stop()
        AppUpdateManager.availability = 1
    }

    /**
     * Publishing the session to the flow is what lets the view models send this user's token; the
     * id is returned so data can be seeded for that user.
     */
    private fun signIn(): Long {
        val s = backend.openSession("resident")
        compose.activity.application.let { it as MainApplication }.singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        return s.userId
    }

    /**
     * setContent must run on the UI thread, and each call builds a fresh nav controller, because
     * it is remembered inside the new composition.
     */
    private fun show(content: @Composable () -> Unit) = compose.runOnUiThread {
        compose.activity.setContent {
            CompositionLocalProvider(LocalNavigator provides ActivityLauncher(rememberNavController())) { AppTheme { content() } }
        }
    }

    private fun awaitText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun servicesGridShowsTheSectionsAndExplainsAClosedOne() {
        signIn()
        backend.store.mainScreen.services += MainScreenStore.Service("tickets", "Requests", "", "tickets", true, null)
        // The false flag and the reason make this service closed: tapping it must show the reason
        // below instead of opening anything.
        backend.store.mainScreen.services += MainScreenStore.Service("parking", "Parking", "", "", false, "Parking opens in spring")
        show { MainServicesScreen() }
        awaitText("Parking")
        compose.onNodeWithText("Requests").assertExists()
        compose.onNodeWithText("Parking").performClick()
        awaitText("Parking opens in spring")
    }

    @Test
    fun deviceFromQrCodeJoinsThePickedRoom() {
        val userId = signIn()
        val kitchen = backend.store.smartHome.addRoom(userId, "Kitchen")
        show { SmartHomeAddDeviceScreen(listOf("SN-42", "Lamp")) }
        awaitText("Kitchen")
        compose.onNodeWithText("Kitchen").performClick()
        // Waits on the store, not the UI: the pick is done once the device with serial SN-42 sits
        // in the kitchen's room.
        compose.waitUntil(15_000) { backend.store.smartHome.devices.any { it.serial == "SN-42" && it.roomId == kitchen.id } }
        assertEquals(userId, backend.store.smartHome.devices.single { it.serial == "SN-42" }.userId)
    }

    /** No update, no prompt; one the store offers is asked for when MainActivity starts, and put off it is not asked again. */
    @Test
    fun anUpdateOfferedAtTheStartIsAskedForAndPutOff() {
        // A lambda, so each wait reads the semantics tree again instead of a snapshot.
        val prompt = { compose.onAllNodesWithText("Доступно обновление").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        assertFalse(prompt())
        AppUpdateManager.availability = 2
        // The rule's activity is taken down first, so the prompt looked for can only come from the
        // activity launched next.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(5_000, prompt)
            compose.onNodeWithText("Позже").performClick()
            compose.waitUntil(5_000) { !prompt() }
            it.moveToState(Lifecycle.State.CREATED)
        }
        // The same availability on a new launch must show no prompt, so putting the update off is
        // remembered beyond one activity.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            assertFalse(prompt())
        }
    }
}
