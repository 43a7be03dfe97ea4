/*
 * Shows the colour picker for an RGB signal inside a two-route NavHost. Each colour the picker
 * reports is sent through a SmartHomeDeviceInfoBlockViewModel to a backend server started for this
 * test, and the test then reads the value stored on the device's signal. Starting the server also
 * sets ApiSettings.baseUrl to its url, which is how the view model's requests reach it.
 */
package ui.signal.color

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import navigation.ActivityLauncher
import navigation.LocalNavigator
import api.requests.ApiSettings
import app.smarthome.flow.DeviceSessionRepository
import org.junit.After
import org.junit.Assert.assertEquals
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.SmartHomeStore
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.uikit.components.withHostActivity
import ru.evdalio.uikit.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class SignalColorScreenTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun theSignalsColourAndATappedOneAreSentAsRgb() {
        val s = server.openSession("resident")
        val lamp = server.store.smartHome.addDevice(s.userId, "SN1", "pk1", "Lamp")
        val rgb = SmartHomeStore.Signal("rgb", "Lamp colour", "[0,0,0]").also { lamp.signals += it }
        val block = SmartHomeDeviceInfoBlockViewModel(DeviceSessionRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId)), "SN1")
        val signal = SignalType.Color("rgb", "Lamp colour", "[0,128,255]")
        val sent = mutableListOf<String>()
        // Incremented before each send, so the first colour goes out with frame 1 and the second
        // with frame 2.
        var frame = 0L
        // Idles the main looper up to 250 times, 20 ms apart (about 5 s), until block.sending is
        // empty. On timeout it returns quietly, and the assertion after it is what fails.
        fun awaitSent() {
            for (i in 0 until 250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (block.sending.value.isEmpty()) break
                Thread.sleep(20)
            }
        }
        lateinit var nav: NavHostController
        compose.setContent {
            AppTheme {
                nav = rememberNavController()
                CompositionLocalProvider(LocalNavigator provides ActivityLauncher(nav)) {
                    NavHost(nav, "color") {
                        composable("home") {}
                        // Each colour is recorded in sent first, then passed to the view model
                        // with the next frame number.
                        composable("color") { drawSignalColorPicker(signal) { sent += it; block.sendSignal(signal, it, ++frame) } }
                    }
                }
            }
        }
        // "color" is already the start route, so this stacks a second copy. Closing the picker
        // then leaves exactly one, which the check below counts.
        compose.runOnIdle { nav.navigate("color") }
        // Apply sends the signal's own colour and closes the picker.
        compose.onNodeWithText("Применить").performClick()
        compose.runOnIdle { assertEquals(1, nav.currentBackStack.value.count { it.destination.route == "color" }) }
        awaitSent()
        // Read under the store's lock, which the server's route code also takes.
        assertEquals("[0,128,255]", synchronized(server.store) { rgb.value })
        // The centre of the palette is white.
        compose.onNodeWithTag("colorPicker").performTouchInput { click(center) }
        // The tapped colour is recorded at once, while its arrival on the server is awaited
        // separately below.
        assertEquals(listOf("[0,128,255]", "[255,255,255]"), sent)
        awaitSent()
        assertEquals("[255,255,255]", synchronized(server.store) { rgb.value })
    }
}
