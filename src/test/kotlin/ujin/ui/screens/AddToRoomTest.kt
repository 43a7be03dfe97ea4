/*
 * Puts two rooms and one device into the smart-home store, then shows smartHomeAddDeviceScreen as
 * the second route of a NavHost set directly on the activity. Leaving the screen therefore lands
 * on a visible "home" text. The test picks a room, saves, and then checks the device's roomId.
 */
package ujin.ui.screens

import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import navigation.ActivityLauncher
import navigation.LocalNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.smarthome.domain.entity.addDevice.SmartHomeDeviceSignalDomain
import ru.evdalio.ujin20.feature.main.AppRule

/** smartHomeAddDeviceScreen: a device of the home moved into a room the user picks, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddToRoomTest {
    @get:Rule val app = AppRule()

    @Test
    fun deviceIsMovedIntoThePickedRoomAndTheScreenCloses() {
        val s = app.signIn()
        val home = app.backend.store.smartHome
        val kitchen = home.addRoom(s.userId, "Кухня")
        home.addRoom(s.userId, "Спальня")
        val lamp = home.addDevice(s.userId, "SN-7", "pk", "Лампа")
        // setContent runs on the UI thread and replaces whatever the activity was showing.
        app.compose.runOnUiThread {
            app.compose.activity.setContent {
                val nav = rememberNavController()
                val launcher = remember { ActivityLauncher(nav) }
                CompositionLocalProvider(LocalNavigator provides launcher) {
                    NavHost(nav, "home") {
                        composable("home") { Text("home") }
                        composable("room") {
                            smartHomeAddDeviceScreen(Modifier, listOf(true, listOf(SmartHomeDeviceSignalDomain(lamp.id, lamp.serial, lamp.name))))
                        }
                    }
                }
                // Runs once after the first composition, so "home" stays under the screen on the
                // back stack.
                androidx.compose.runtime.LaunchedEffect(Unit) { launcher.navigate("room") }
            }
        }
        app.awaitText("Спальня")
        app.compose.onNodeWithText("Лампа").assertExists()
        app.compose.onNodeWithText("Сохранить").performClick() // no room picked yet: nothing happens
        app.tap("Кухня")
        app.tap("Сохранить")
        app.awaitText("home")
        // lamp is the object kept in the store, so the server's change shows on it directly.
        assertEquals(kitchen.id, lamp.roomId)
        // Back on "home", no room name from the picker remains on screen.
        assertEquals(0, app.compose.onAllNodesWithText("Спальня").fetchSemanticsNodes().size)
    }
}
