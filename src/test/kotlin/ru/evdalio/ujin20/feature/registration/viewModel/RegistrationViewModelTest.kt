/*
 * Registers a phone number with the code the stub server writes to its outbox. The test waits for
 * the code to arrive, enters a wrong code and then the right one. It uses nextOf to take the first
 * matching value from a flow around each action. Finally it stops the server so that a resend can
 * only fail.
 */
package ru.evdalio.ujin20.feature.registration.viewModel

import auth.AuthFixture
import auth.nextOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun phoneIsRegisteredWithTheSmsCode() = runBlocking {
        val vm = RegistrationViewModel(app.auth)
        // Takes the code from the newest outbox entry for this number; it is null until the server
        // has sent one.
        fun sent() = app.server.store.outbox.lastOrNull { it.first == "+79990001122" }?.second
        // register runs inside withTimeout, so a code that never arrives fails the test after 5
        // seconds.
        withTimeout(5000) { vm.register("+79990001122"); while (sent() == null) delay(20) }
        assertEquals(RegistrationViewModel.RESEND_SECONDS, vm.timer.value)

        // Picks "0000" unless that is the code that was sent, in which case it picks "1111", so
        // the code entered is always wrong.
        vm.onCodeChanged("0000".takeIf { it != sent() } ?: "1111")
        // The click with the wrong code must produce a code input state whose isError is set.
        assertTrue(nextOf(vm.codeInputState, { it.isError }) { vm.onContinueClick() }.isError)
        vm.onCodeChanged(sent()!!)
        nextOf(vm.state, { it.showSuccessDialog }) { vm.onContinueClick() }
        assertNotNull(app.sessions.session())

        // With the server stopped, resending fails. The failure comes out of the events flow as an
        // IOException instead of being thrown.
        app.server.stop()
        assertTrue(nextOf(vm.events) { vm.resendCode() } is java.io.IOException)
    }
}
