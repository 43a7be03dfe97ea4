/*
 * Checks AppUpdateViewModel.checkForUpdate against AppUpdateManager.availability, a shared static
 * value, and a put-off timestamp in preferences. The prompt appears only with availability set to
 * 2 and no future next_date_for_update. close puts availability back to 1 so other tests start
 * from the same value.
 */
package ru.evdalio.ujin20.feature.inAppUpdate.viewModel

import appupdate.AppUpdateManager
import auth.AuthFixture
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpdateViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() {
        AppUpdateManager.availability = 1
        app.close()
    }

    @Test
    fun promptOnlyWhenTheStoreHasAnUpdateAndItIsNotPutOff() {
        val vm = AppUpdateViewModel(app.launch)
        vm.checkForUpdate()
        assertFalse(vm.state.value.isUpdate)

        AppUpdateManager.availability = 2
        // The put-off time is in seconds: now plus 432000 seconds, five days ahead.
        app.prefs.preferences.edit().putLong("next_date_for_update", System.currentTimeMillis() / 1000 + 432_000).commit()
        vm.checkForUpdate()
        assertFalse(vm.state.value.isUpdate)

        app.prefs.preferences.edit().remove("next_date_for_update").commit()
        vm.checkForUpdate()
        assertTrue(vm.state.value.isUpdate)
    }
}
