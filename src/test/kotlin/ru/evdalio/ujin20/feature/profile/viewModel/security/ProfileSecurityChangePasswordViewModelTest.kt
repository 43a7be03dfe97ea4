/*
 * Checks that a password change reaches the stub server only once the form is complete and
 * consistent. The shared AuthFixture supplies a server store and an auth object; the test seeds an
 * account, logs in, and builds the view model on that auth object. It then edits the view model's
 * password state directly and calls updateButtonState after each edit, because the button state is
 * read back from that call. Finally it polls the store until the new password is saved.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.security

import androidx.lifecycle.viewModelScope
import auth.AuthFixture
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.ConnectionStatus

@RunWith(RobolectricTestRunner::class)
class ProfileSecurityChangePasswordViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun changedPasswordReachesTheServerOnceAllFieldsAreFilledAndMatch() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val vm = ProfileSecurityChangePasswordViewModel(app.auth)

        // The confirmation field is still empty here, so two filled fields are not enough and the
        // button stays DISABLED.
        vm.password.value = vm.password.value.copy(currentPassword = "secret1", newPassword = "secret2")
        vm.updateButtonState()
        assertEquals(ConnectionStatus.DISABLED, vm.password.value.buttonState)
        // A confirmation that differs from the new password ("secret3" against "secret2") also
        // keeps the button DISABLED.
        vm.password.value = vm.password.value.copy(confirmPassword = "secret3")
        vm.updateButtonState()
        assertEquals(ConnectionStatus.DISABLED, vm.password.value.buttonState)
        vm.password.value = vm.password.value.copy(confirmPassword = "secret2")
        vm.updateButtonState()
        assertEquals(ConnectionStatus.DEFAULT, vm.password.value.buttonState)

        vm.changePassword()
        // Polls the store every 20 ms; if the password never becomes "secret2" within 5 seconds,
        // withTimeout throws and the test fails.
        withTimeout(5000) { while (app.server.store.passwords["anna"] != "secret2") delay(20) }
        // The call ends on Main: let it end before the fixture resets Main.
        vm.viewModelScope.coroutineContext[Job]!!.children.forEach { it.join() }
    }
}
