package navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navigation
import androidx.test.core.app.ApplicationProvider
import app.navigation.DeferredCallbackHolder
import app.navigation.args.MyPassQRSheet
import app.ui.dispatch.NavigateAction
import com.google.android.gms.internal.measurement.m1_2
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import navigationext.navigateToRoute
import navigationext.navigateWithArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uitext.PlainText

/** The view models' navigation and events, as the screens and the root NavHost receive them. */
@RunWith(RobolectricTestRunner::class)
class NavigatorTest {

    /** Declared as LaunchViewModel and StartViewModel are. */
    private class DelegatingViewModel : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by m1_2(15)

    /** Declared as ProfileVehiclesListViewModel is: its own names, forwarded to its navigator. */
    private class ForwardingViewModel : ViewModel(), ActionSink {
        private val navigator = m1_2(15)
        override fun navigateBack() = navigator.n()
        override fun pushScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) =
            navigator.a(screen, argument, payload, additionalAction)
        override fun showScreen(screen: DeferredCallbackHolder, reserved: Float?) = navigator.q(screen, reserved)
        override fun navigationFlow() = navigator.c as MutableSharedFlow<*>
    }

    /** Declared as ProfileJoinApartmentChooseValueViewModel is. */
    private class MessagesViewModel : ViewModel(), EventSource {
        val eventDispatcher = ActionFlowHolder(14)
        override fun eventFlow(): MutableSharedFlow<Any> = eventDispatcher.events
        override fun clearEvents() = eventDispatcher.clear()
    }

    private fun launcher(): ActivityLauncher {
        val controller = NavHostController(ApplicationProvider.getApplicationContext<Context>())
        controller.navigatorProvider.addNavigator(ComposeNavigator())
        controller.graph = controller.createGraph(startDestination = "start") {
            for (route in listOf("start", "login", "chatsCreateNew", "registrationForm", "smartHomeEventsFilter")) {
                composable(route) {}
            }
            navigation(startDestination = "preMain", route = "topPreMainWidgets") { composable("preMain") {} }
        }
        return ActivityLauncher(controller)
    }

    private val ActivityLauncher.route get() = navController.currentDestination?.route

    @Test
    fun viewModelNavigationDrivesTheNavController() = runTest {
        val launcher = launcher()
        val viewModel = DelegatingViewModel()
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) {
            viewModel.navigationEvents.collect(launcher::handle)
        }

        viewModel.navigateWithArgs("login", listOf("id", 7))
        assertEquals("login", launcher.route)
        assertEquals(listOf("id", 7), launcher.argument(launcher.navController.currentBackStackEntry!!))

        // Replaces login: back from preMain leads to start.
        viewModel.navigateToRoute("topPreMainWidgets", "preMain")
        assertEquals("preMain", launcher.route)
        assertTrue(launcher.navController.currentBackStack.value.none { it.destination.route == "login" })

        val sheet = MyPassQRSheet("qr")
        viewModel.onScreenResult(sheet, 0.9f)
        assertEquals(sheet, launcher.sheet)
        assertEquals(0.9f, launcher.sheetFraction)
        // Back closes the sheet first, then leaves the destination.
        viewModel.goBack()
        assertNull(launcher.sheet)
        assertEquals("preMain", launcher.route)

        viewModel.navigateWithArgs("login")
        viewModel.popBackStackTo("start")
        assertEquals("start", launcher.route)
    }

    @Test
    fun everyNameOfAnOperationReachesTheSameNavigator() = runTest {
        val viewModel = ForwardingViewModel()
        val events = mutableListOf<Any?>()
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { viewModel.navigationEvents.toList(events) }
        val sheet = MyPassQRSheet("qr")

        viewModel.navigate("a", null, 1, AdditionalAction.None)
        viewModel.pushScreen("b", "c", null, AdditionalAction.None)
        viewModel.replaceScreen("d", null, null, AdditionalAction.None)
        viewModel.goBack()
        viewModel.openScreen(sheet, null)

        assertEquals(
            listOf(
                NavigationEvent.Open("a", null, 1, AdditionalAction.None, replace = false),
                NavigationEvent.Open("b", "c", null, AdditionalAction.None, replace = false),
                NavigationEvent.Open("d", null, null, AdditionalAction.None, replace = true),
                NavigationEvent.Back,
                NavigationEvent.ShowSheet(sheet, null),
            ),
            events,
        )
    }

    @Test
    fun screenCallbacksNavigate() {
        val launcher = launcher()
        NavigateAction(launcher, 14).invoke()
        assertEquals("chatsCreateNew", launcher.route)
        NavigateAction(launcher, 0).invoke()
        assertEquals("start", launcher.route)
        NavigateAction(launcher, 99).invoke()
        assertEquals("smartHomeEventsFilter", launcher.route)
    }

    @Test
    fun anEventWaitsForTheScreenUntilHandled() = runTest {
        val viewModel = MessagesViewModel()
        viewModel.eventDispatcher.postMessage("first")
        // Sent before anyone collects, still there for the screen; every name reads the same flow.
        assertEquals(PlainText("first"), viewModel.events.first())
        assertEquals(PlainText("first"), viewModel.messages.first())

        val error = IllegalStateException("down")
        viewModel.eventDispatcher.postError(error)
        assertEquals(listOf<Any?>(error), viewModel.events.replayCache)

        viewModel.onEventConsumed()
        assertEquals(emptyList<Any?>(), viewModel.events.replayCache)
    }
}
