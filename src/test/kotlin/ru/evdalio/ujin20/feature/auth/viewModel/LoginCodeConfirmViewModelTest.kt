/*
 * Drives LoginCodeConfirmViewModel after AuthFixture's auth has sent a real code to the server's
 * outbox. The state is first set as the code field sets it, through two static
 * LoginCodeUiState.copy calls that each change one field. Confirming the wrong code is awaited as
 * an error; the right code is then confirmed and its navigation event captured. After success a
 * session exists and auth.login is empty.
 */
package ru.evdalio.ujin20.feature.auth.viewModel

import app.auth.LoginCodeUiState
import auth.AuthFixture
import auth.nextOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import navigation.NavigationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.ConnectionStatus

/** Confirming a one-time code: a wrong code is refused and can be retyped; the right one signs in and goes on. */
@RunWith(RobolectricTestRunner::class)
class LoginCodeConfirmViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun wrongCodeIsRefusedThenTheRightOneSignsIn() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login = "anna"
        app.auth.sendCode("anna", "sms")
        // The outbox holds login and code pairs, and the last pair for this login carries the code
        // just sent.
        val code = app.server.store.outbox.last { it.first == "anna" }.second
        val vm = LoginCodeConfirmViewModel(app.auth, app.profile)

        // As the code field sets it (ViewModelActionLambda): only the code, then only the button.
        vm.mutableUiState.value = LoginCodeUiState.copy(vm.mutableUiState.value, null, null, "x$code", null, null, 27)
        vm.mutableUiState.value = LoginCodeUiState.copy(vm.mutableUiState.value, null, null, null, null, ConnectionStatus.DEFAULT, 15)
        // Each partial copy kept the other's field: the code from the first call and the button
        // status from the second.
        assertEquals(LoginCodeUiState("anna", false, "x$code", null, ConnectionStatus.DEFAULT), vm.mutableUiState.value)
        vm.onConfirmClick()
        val refused = vm.mutableUiState.first { it.isError }
        // After the refusal the button is back to DEFAULT, so the code can be confirmed again.
        assertEquals(ConnectionStatus.DEFAULT, refused.buttonStatus)

        vm.mutableUiState.value = vm.mutableUiState.value.copy(code = code)
        // nextOf pairs the click with the navigation event it yields, so the route is checked
        // without a screen collecting.
        val next = nextOf(vm.navigationEvents) { vm.onConfirmClick() } as NavigationEvent.Open
        assertEquals("selectProfileType", next.route)
        assertNotNull(app.sessions.session())
        assertEquals("", app.auth.login)
    }
}
