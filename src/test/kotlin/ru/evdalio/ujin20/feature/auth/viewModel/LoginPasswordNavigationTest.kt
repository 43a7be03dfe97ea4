/*
 * Checks LoginPasswordViewModel and RecoverPasswordViewModel as their screens receive them. The
 * first test collects navigationEvents into a list from the start, then asserts the whole sequence
 * produced by the navigation calls and resetLoginFlow, in order. The second shows that events
 * replays its latest value to a late collector until clearEvents empties the replay cache.
 */
package ru.evdalio.ujin20.feature.auth.viewModel

import app.navigation.args.MyPassQRSheet
import auth.AuthFixture
import authstate.LoginPasswordState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import navigation.AdditionalAction
import navigation.NavigationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.ConnectionStatus
import uitext.PlainText

/** The login step's button, navigation and events, as its screen and the NavHost receive them. */
@RunWith(RobolectricTestRunner::class)
class LoginPasswordNavigationTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun buttonFollowsTheLoginAndNavigationReachesTheHost() = runTest {
        val vm = LoginPasswordViewModel(app.auth, app.profile)
        val events = mutableListOf<Any?>()
        // The unconfined dispatcher starts collecting at once, before any event is sent.
        // backgroundScope cancels the collector when runTest ends, so toList does not hold the
        // test open.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { vm.navigationEvents.toList(events) }

        // A login of only spaces leaves the button disabled, while one with another character
        // enables it. updateButtonState is called after each change.
        vm.uiStateFlow.value = vm.uiStateFlow.value.copy(login = "  ")
        vm.updateButtonState()
        assertEquals(ConnectionStatus.DISABLED, vm.uiStateFlow.value.buttonStatus)
        vm.uiStateFlow.value = vm.uiStateFlow.value.copy(login = " a")
        vm.updateButtonState()
        assertEquals(ConnectionStatus.DEFAULT, vm.uiStateFlow.value.buttonStatus)

        // The view model's own names and the other views' names reach the same navigator.
        vm.navigate("recoveryPassword", null, "anna", AdditionalAction.None)
        vm.replaceScreen("topPreMainWidgets", "preMain", null, AdditionalAction.None)
        vm.showBottomSheet(MyPassQRSheet("qr"), 0.9f)
        vm.goBack()

        app.auth.login = "anna"
        // resetLoginFlow clears the login, restores the default state and ends with a Reset to
        // start, the last event in the list.
        vm.resetLoginFlow()
        assertEquals("", app.auth.login)
        assertEquals(LoginPasswordState(), vm.uiStateFlow.value)

        assertEquals(
            listOf(
                NavigationEvent.Open("recoveryPassword", null, "anna", AdditionalAction.None, replace = false),
                NavigationEvent.Open("topPreMainWidgets", "preMain", null, AdditionalAction.None, replace = true),
                NavigationEvent.ShowSheet(MyPassQRSheet("qr"), 0.9f),
                NavigationEvent.Back,
                NavigationEvent.Reset("start"),
            ),
            events,
        )
    }

    @Test
    fun aMessageWaitsForTheScreenUntilHandled() = runTest {
        val vm = RecoverPasswordViewModel(app.auth)
        vm.showMessage(PlainText("first"))
        vm.showMessage(PlainText("second"))
        // Sent before the screen collects: the latest is still there for it.
        assertEquals(PlainText("second"), vm.events.first())
        vm.clearEvents()
        // After clearEvents, nothing is left to replay to a new collector.
        assertEquals(emptyList<Any?>(), vm.events.replayCache)
    }
}
