/*
 * Builds a NavHostController with a graph of four composable routes and wraps it in
 * ActivityLauncher. It fires NavigateAction with integer codes and reads the resulting route
 * through a private extension property. Sheet handling is checked by opening a sheet and then
 * sending the code that acts as back.
 */
package navigation

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.navigation.args.MyPassQRSheet
import app.ui.dispatch.NavigateAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The screens' navigator over a NavController, driven by the screens' own callbacks. */
@RunWith(RobolectricTestRunner::class)
class NavigatorTest {

    private fun launcher(): ActivityLauncher {
        val controller = NavHostController(ApplicationProvider.getApplicationContext<Context>())
        // ComposeNavigator has to be registered before a graph with composable destinations is
        // set, or the controller can't resolve those destinations.
        controller.navigatorProvider.addNavigator(ComposeNavigator())
        controller.graph = controller.createGraph(startDestination = "start") {
            // Only these four routes exist, so each action tested here has to land on one of them.
            for (route in listOf("start", "chatsCreateNew", "registrationForm", "smartHomeEventsFilter")) {
                composable(route) {}
            }
        }
        return ActivityLauncher(controller)
    }

    /**
     * This is null while no destination is current.
     */
    private val ActivityLauncher.route get() = navController.currentDestination?.route

    @Test
    fun screenCallbacksNavigate() {
        val launcher = launcher()
        // Code 14 opens chatsCreateNew, and code 0 then returns to start.
        NavigateAction(launcher, 14).invoke()
        assertEquals("chatsCreateNew", launcher.route)
        NavigateAction(launcher, 0).invoke()
        assertEquals("start", launcher.route)

        // Unlisted actions open the events filter; back closes an open sheet before the screen.
        NavigateAction(launcher, 99).invoke()
        val sheet = MyPassQRSheet("qr")
        launcher.openSheet(sheet, 0.9f)
        assertEquals(sheet, launcher.sheet)
        // With a sheet open, code 6 only closes the sheet, leaving the events filter as the route.
        NavigateAction(launcher, 6).invoke()
        assertNull(launcher.sheet)
        assertEquals("smartHomeEventsFilter", launcher.route)
        // The second code 6 pops the events filter and returns to start.
        NavigateAction(launcher, 6).invoke()
        assertEquals("start", launcher.route)
    }
}
