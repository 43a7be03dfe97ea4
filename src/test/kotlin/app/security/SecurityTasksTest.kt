/*
 * Walks the PIN being set, changed and removed through the profile view models of a real
 * MainActivity built by Robolectric, feeding one keypad press per call. Each step is checked
 * against the view models' state flows and against passcodeRepository from the application's
 * singletonComponent. The steps share one stored code, so their order matters: 1234 is set,
 * changed to 5678, then removed.
 */
package app.security

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityChangePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityRemovePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySetPinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySettingsViewModel
import screenmode.ScreenMode
import screenstatus.ScreenStatus
import securitystate.PinCodeStep

/** The profile's PIN screens, keypad press by press, over MainActivity's view models. */
@RunWith(RobolectricTestRunner::class)
class SecurityTasksTest {

    @Test
    fun setChangeAndRemoveThePin() = runBlocking {
        // The provider is keyed on the activity, so repeated lookups of one view model class
        // return the same instance for the whole test.
        val provider = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // The repository is read directly so the outcome is checked apart from any screen state.
        val passcode = ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.passcodeRepository
        val settings = provider[ProfileSecuritySettingsViewModel::class.java]
        // The settings are loaded before being read; no PIN is enabled at the start.
        loadSecuritySettings(settings)
        assertFalse(settings.settings.value.isSecurityCodeEnabled)

        // Set: a mismatched repeat starts over; -1 (delete) drops the last digit.
        val set = provider[ProfileSecuritySetPinCodeViewModel::class.java]
        // 1234 followed by the repeat 1235 does not match, so the mode becomes ERROR and the
        // entered code is emptied.
        listOf(1, 2, 3, 4, 1, 2, 3, 5).forEach { setPinCode(set, it) }
        assertEquals(ScreenMode.ERROR, set.setPinCode.value.mode)
        assertEquals("", set.setPinCode.value.code)
        // The presses 1, 2, 9 and then -1 leave "12"; 3 and 4 make "1234", and the matching repeat
        // ends in SUCCESS.
        listOf(1, 2, 9, -1, 3, 4, 1, 2, 3, 4).forEach { setPinCode(set, it) }
        assertEquals(ScreenStatus.SUCCESS, set.setPinCode.value.status)
        // The settings are loaded again so the flag reflects the code that was just stored.
        loadSecuritySettings(settings)
        assertTrue(settings.settings.value.isSecurityCodeEnabled)

        // Change: a wrong current code is cleared and counted; the new code must be typed twice.
        val change = provider[ProfileSecurityChangePinCodeViewModel::class.java]
        // A wrong current code, 9999, counts one attempt and keeps the screen on the current-code
        // step.
        listOf(9, 9, 9, 9).forEach { changePinCode(change, it) }
        assertEquals(1, change.pinCode.value.attempts)
        assertEquals(PinCodeStep.ENTER_CURRENT_CODE, change.pinCode.value.step)
        // Twelve presses in all: the current code 1234, the new code 5678, then 5678 again to
        // confirm it.
        listOf(1, 2, 3, 4, 5, 6, 7, 8, 5, 6, 7, 8).forEach { changePinCode(change, it) }
        assertEquals(ScreenStatus.SUCCESS, change.pinCode.value.status)
        assertTrue(passcode.check("5678"))

        // Remove: the old code no longer works, the new one removes the PIN.
        val remove = provider[ProfileSecurityRemovePinCodeViewModel::class.java]
        // 1234 was replaced by the change, so entering it puts the remove screen into ERROR.
        listOf(1, 2, 3, 4).forEach { removePinCode(remove, it) }
        assertEquals(ScreenMode.ERROR, remove.removePinCode.value.mode)
        // The current code 5678 removes the PIN, and the repository then reports no code.
        listOf(5, 6, 7, 8).forEach { removePinCode(remove, it) }
        assertFalse(passcode.hasCode())
    }
}
