/*
 * Exercises three auth view models against accounts and config seeded in the AuthFixture's server
 * store. Each test pairs an action with the event or navigation it yields through nextOf, then
 * checks the session and the auth.login value the sign-in leaves behind. The code-login test also
 * uses up the server's attempt limit with wrong codes, reads the support phone from config, asks
 * for a fresh code, and finally stops the server to see a network failure arrive as an event.
 */
package ru.evdalio.ujin20.feature.auth.viewModel

import auth.AuthFixture
import auth.nextOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ru.evdalio.uikit.components.ButtonState
import navigation.NavigationEvent.Open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.ConnectionStatus
import uitext.PlainText

@RunWith(RobolectricTestRunner::class)
class LoginPasswordViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    private fun typePassword(vm: LoginPasswordViewModel, password: String) {
        // The typed password goes into the state's login field, the field this step keeps its
        // input in, and the button is updated after it.
        vm.uiStateFlow.value = vm.uiStateFlow.value.copy(login = password)
        vm.updateButtonState()
    }

    @Test
    fun signInGoesOnOrShowsTheServersRefusal() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login = "anna"
        val vm = LoginPasswordViewModel(app.auth, app.profile)

        typePassword(vm, "wrong")
        // A wrong password yields the server's message as an event, leaves the button usable and
        // creates no session.
        assertEquals(PlainText("wrong login or password"), nextOf(vm.events) { vm.signIn() })
        assertEquals(ConnectionStatus.DEFAULT, vm.uiStateFlow.value.buttonStatus)
        assertEquals(null, app.sessions.session())

        typePassword(vm, "secret1")
        val open = nextOf(vm.navigationEvents) { vm.signIn() } as Open
        // The route and its payload are checked together as one pair.
        assertEquals("selectProfileType" to "resident", open.route to open.payload)
        assertNotNull(app.sessions.session())
        // A successful sign-in clears the pending login.
        assertEquals("", app.auth.login)
    }

    @Test
    fun recoverySendsANewPasswordThatSignsIn() = runBlocking {
        app.server.store.addAccount("anna", "forgotten")
        val vm = RecoverPasswordViewModel(app.auth)

        // pendingLogin is the login recovery runs for. An unknown one is refused and sets
        // loginError.
        vm.pendingLogin = "bob"
        assertEquals(PlainText("account not found"), nextOf(vm.events) { vm.recoverPassword() })
        assertTrue(vm.uiStateFlow.value.loginError)

        vm.pendingLogin = "anna"
        // clearErrors resets the error state before the second attempt.
        vm.clearErrors()
        val open = nextOf(vm.navigationEvents) { vm.recoverPassword() } as Open
        assertEquals("recoveryPasswordStep2" to "anna", open.route to open.payload)
        val sent = app.server.store.outbox.last { it.first == "anna" }.second
        // The new password lands in the outbox, and signing in with it directly shows the server
        // accepts it.
        assertTrue(app.auth.login("anna", sent) is ru.evdalio.network.entity.NetworkApiResult.Success)
    }

    @Test
    fun codeLoginSignsInOrAfterTooManyWrongCodesOffersSupport() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.server.store.config += stubs.backend.BackendStore.ConfigEntry(1, "northmiza", "support_phone", "+70000000000", 0)
        app.auth.login = "anna"
        val vm = LoginCodeViewModel(app.auth, app.profile, app.launch)
        // Gives the last code sent to this login, or null before any has been sent.
        fun sent() = app.server.store.outbox.lastOrNull { it.first == "anna" }?.second
        // init asks for a code. The loop checks the outbox every 20 ms until it arrives, bounded
        // by the five-second timeout.
        withTimeout(5000) { vm.init(authcode.AuthType.SMS); while (sent() == null) delay(20) }
        vm.onAgreementChanged(true)

        // Each attempt sends a wrong code and waits until the button leaves LOADING, so an attempt
        // starts only after the previous reply. CODE_ATTEMPTS refusals reach the server's limit.
        repeat(stubs.backend.AuthRoutes.CODE_ATTEMPTS) {
            vm.onCodeChanged("x${sent()}")
            vm.onNextClick()
            withTimeout(5000) { vm.state.first { it.buttonState != ButtonState.LOADING } }
        }
        withTimeout(5000) { vm.state.first { it.isAttemptsExceeded } }
        // The support phone comes from the config entry added at the start of this test.
        assertEquals("+70000000000", vm.state.value.supportPhone)

        val first = sent()
        // init asks for a new code. Waiting until the outbox's latest code differs from the old
        // one makes sure the fresh code is typed.
        withTimeout(5000) { vm.init(authcode.AuthType.SMS); while (sent() == first) delay(20) }
        vm.onCodeChanged(sent()!!)
        assertEquals("selectProfileType", (nextOf(vm.navigationEvents) { vm.onNextClick() } as Open).route)

        // With the server stopped, init fails on the network and the failure reaches events as an
        // IOException. clearEvents drops earlier events first, so nextOf sees this one.
        app.server.stop()
        vm.clearEvents()
        assertTrue(nextOf(vm.events) { vm.init(authcode.AuthType.SMS) } is java.io.IOException)
    }
}
