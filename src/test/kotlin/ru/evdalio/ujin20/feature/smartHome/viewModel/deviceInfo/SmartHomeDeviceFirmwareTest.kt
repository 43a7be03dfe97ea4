/*
 * Installs firmware on a smart-home device and toggles its script through
 * SmartHomeDeviceFirmwareViewModel, built on a FirmwareRepository for a session on the stub
 * backend. State changes are awaited with awaitMain, the outcome message is read from the view
 * model's eventHolder, and the stored device is compared afterwards.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import api.requests.ApiSettings
import app.smarthome.flow.FirmwareRepository
import app.smarthome.state.FirmwareState
import app.smarthome.state.FirmwareStatus
import auth.awaitMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import stubs.backend.BackendServer
import uitext.PlainText

@RunWith(RobolectricTestRunner::class)
class SmartHomeDeviceFirmwareTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")

    @After
    fun stop() = server.stop()

    @Test
    fun installsTheNewestFirmwareAndTogglesTheScript() {
        val home = server.store.smartHome
        val lamp = home.addDevice(s.userId, "SN1", "pk1", "Lamp")
        // The newest firmware is recorded per product key, so the device added with "pk1" gets
        // "2.1.0".
        home.latestFirmware["pk1"] = "2.1.0"
        val vm = SmartHomeDeviceFirmwareViewModel(FirmwareRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId)), "SN1", false)
        // The state is cast again on each read, so each call sees the current FirmwareState.
        val state = { vm.state.value as FirmwareState }

        vm.loadFirmware()
        awaitMain { state().firmwareState == FirmwareStatus.LOADED }
        assertEquals("2.1.0", lamp.firmware)
        // The install is reported through the event flow as well as by the LOADED status.
        assertEquals(PlainText("Firmware 2.1.0 installed"), runBlocking { vm.eventHolder.flow.first() })

        vm.toggleScript()
        // The switch is expected to become enabled again when the toggle completes, and the wait
        // relies on that.
        awaitMain { state().scriptSwitch.enabled }
        // The server publishes the script, and the switch shows it as checked.
        assertEquals(true to true, lamp.scriptPublished to state().scriptSwitch.checked)

        // A device that is not the user's: the switch goes back to where it was.
        val stranger = SmartHomeDeviceFirmwareViewModel(FirmwareRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId)), "SN-unknown", false)
        stranger.toggleScript()
        awaitMain { (stranger.state.value as FirmwareState).scriptSwitch.enabled }
        assertEquals(false, (stranger.state.value as FirmwareState).scriptSwitch.checked)
    }
}
