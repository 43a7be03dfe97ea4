/*
 * Checks passcode creation, where the view model takes a code and then a confirmation. A mismatch
 * sets an error and saves nothing. A matching pair saves the passcode, stores the push choice and
 * navigates to apartment choice. The saved code is then changed and removed through the fixture's
 * auth.
 */
package ru.evdalio.ujin20.feature.passcode.viewModel

import app.ui.actions2.ActionFlowHolder
import auth.AuthFixture
import auth.nextOf
import kotlinx.coroutines.runBlocking
import navigation.NavigationEvent.Open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import passcode.PasscodeSettings

@RunWith(RobolectricTestRunner::class)
class CreatePasscodeViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    /**
     * Builds a view model over the fixture's preferences and passcode store, so its saves can be
     * checked through app.auth.
     */
    private fun viewModel() =
        CreatePasscodeViewModel(ActionFlowHolder(PasscodeSettings(app.prefs.preferences), app.passcode), app.launch, app.profile)

    @Test
    fun passcodeIsSavedWhenConfirmedThenPushAndPropertyChoice() = runBlocking {
        val vm = viewModel()
        vm.onCodeEntered("1234", enablePush = true)
        // 1243 does not match 1234, so the pair fails. The next entry starts over as a first code.
        vm.onCodeEntered("1243", enablePush = true)
        assertTrue(vm.uiState.value.isError)
        assertFalse(app.auth.hasPasscode())

        vm.onCodeEntered("1234", enablePush = true)
        // The confirming entry runs inside nextOf so that the navigation event it emits is
        // captured.
        val open = nextOf(vm.navigationEvents) { vm.onCodeEntered("1234", enablePush = true) } as Open
        assertEquals("apartmentChoose", open.route)
        assertTrue(app.auth.hasPasscode())
        assertTrue(app.prefs.preferences.getBoolean("push_enabled", false))
        // The passcode then guards changing or removing it.
        assertFalse(app.auth.removePinCode("0000"))
        // The wrong code 0000 is refused. The current code 1234 allows a change to 5678, and only
        // 5678 then removes the passcode.
        assertTrue(app.auth.changePinCode("1234", "5678") && app.auth.removePinCode("5678"))
        assertFalse(app.auth.hasPasscode())
    }
}
