/*
 * Checks that SmartHomeSettingsViewModel writes the auto switching flag and a switch row to the
 * user's key values on the stub backend. Turning a setting on stores "1" under its key, and
 * turning it off removes the key, which a reopened view model reads back as off. waitFor idles the
 * main looper and polls its condition up to 250 times, with 20 ms pauses.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.settings

import android.os.Looper
import api.requests.ApiSettings
import app.network2.RemoteDataSource
import app.network2.SettingsRepository
import interactors.SmartHomeInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession
import settingsdata.SettingsInteractor
import settingsitems.SettingsRowClick
import settingsitems.SwitchRow
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SmartHomeSettingsTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun autoSwitchingOnAndOffAndTheSwitchRowAreSavedOnTheBackend() {
        val s = server.openSession("resident")
        val session = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        // A factory, so that a second view model can be built over the same session to read back
        // what was stored.
        val open = { SmartHomeSettingsViewModel(SmartHomeInteractor(session), SettingsInteractor(SettingsRepository(session), RemoteDataSource(session))) }
        val vm = open()
        // Reads one stored value under the store's lock. null means the key is absent.
        val saved = { key: String -> synchronized(server.store) { server.store.user(s.userId).keyValues[key] } }

        vm.setAutoSwitching(true)
        waitFor { vm.state.value.autoSwitching }
        assertEquals("1", saved(SettingsInteractor.AUTO_SWITCHING))

        // Switched off, it stays off when the settings open again.
        vm.setAutoSwitching(false)
        waitFor { saved(SettingsInteractor.AUTO_SWITCHING) == null }
        // A new view model loads the settings, so the check reads what the backend kept.
        val reopened = open().apply { loadSettings() }
        waitFor { !reopened.state.value.isLoading }
        assertFalse(reopened.state.value.autoSwitching)

        val row = SwitchRow("smart_home_push", "Notifications")
        vm.state.value = vm.state.value.copy(rows = listOf(row))
        // The click flips the switch at once and marks it loading until the backend answers.
        vm.onItemClick(SettingsRowClick(row))
        assertTrue(vm.state.value.isSwitchChecked && vm.state.value.isSwitchLoading)
        waitFor { !vm.state.value.isSwitchLoading }
        assertEquals("1", saved("smart_home_push"))

        // A second click unchecks the switch at once, and the key is then removed from the store.
        vm.onItemClick(SettingsRowClick(row))
        assertFalse(vm.state.value.isSwitchChecked)
        waitFor { saved("smart_home_push") == null }
        assertEquals(null, saved("smart_home_push"))
    }
}
