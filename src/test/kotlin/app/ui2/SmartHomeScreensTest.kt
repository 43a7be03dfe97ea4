package app.ui2

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import api.requests.ApiSettings
import navigation.ActivityLauncher
import navigation.LocalNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.MainActivity
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel
import ru.evdalio.uikit.theme.AppTheme
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.SmartHomeStore

/** The smart home's settings and device info screens in the app's activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeScreensTest {
    /**
     * A new server for each test instance; the global base URL is set before the rule's activity
     * starts loading.
     */
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = backend.stop()

    /** Signs a resident in, with the device SN1 (a signal "Power") in the home. */
    private fun signInWithDevice(): SmartHomeStore.Device {
        val s = backend.openSession("resident")
        (compose.activity.application as ru.evdalio.ujin20.MainApplication).singletonComponent.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        // The device is returned so a test can check its signals after the app has changed them on
        // the server.
        return backend.store.smartHome.addDevice(s.userId, "SN1", "lamp", "Lamp").also { it.signals += SmartHomeStore.Signal("s1", "Power", "1") }
    }

    /**
     * Unlike ComposeScreensTest, this does not hop to the UI thread; the nav controller is
     * remembered inside the new composition.
     */
    private fun show(content: @Composable () -> Unit) = compose.activity.setContent {
        AppTheme { CompositionLocalProvider(LocalNavigator provides ActivityLauncher(rememberNavController())) { content() } }
    }

    /**
     * Matches only the full text of a node, waiting at most five seconds.
     */
    private fun awaitText(text: String) = compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun settingsShowTheHomesAutoSwitching() {
        val device = signInWithDevice()
        // The user's key value turns auto switching on, so the settings screen has its switching
        // section to show.
        backend.store.user(device.userId).keyValues["smart_home_auto_switching"] = "1"
        show { SmartHomeSettingsScreen() }
        awaitText("Режимы автопереключения")
        compose.onNodeWithText("Автопереключение режимов").assertExists()
        compose.onNodeWithText("Сети устройств").assertExists()
    }

    @Test
    fun deviceInfoShowsTheDeviceAndRenamesASignalAfterTheDialog() {
        val device = signInWithDevice()
        show { SmartHomeDeviceInfoScreen("SN1", "Device") }
        awaitText("Lamp")
        compose.onNodeWithText("Устройство ещё не выходило на связь").assertExists()
        compose.onNodeWithText("Power").assertExists()

        // The rename is started on the view model the screen shares through the activity; it opens
        // a dialog, and only OK sends the new name.
        ViewModelProvider(compose.activity)[SmartHomeDeviceInfoViewModel::class.java].renameSignal("s1", "Light")
        compose.onNodeWithText("Переименовать сигнал").assertExists()
        compose.onNodeWithText("OK").performClick()
        awaitText("Light")
        assertEquals("Light", device.signals.single().name)
    }
}
