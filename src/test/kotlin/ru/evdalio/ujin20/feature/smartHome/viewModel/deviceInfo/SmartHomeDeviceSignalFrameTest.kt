/*
 * Saves a device's current signal values as a frame and applies it again later, through
 * SmartHomeDeviceSignalFrameViewModel on a DeviceSessionRepository. The signal object is held in
 * the server store and is changed and read directly, so the test can check that applying the frame
 * writes the saved value back.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import api.requests.ApiSettings
import app.smarthome.flow.DeviceSessionRepository
import app.smarthome.state.SignalDeviceState
import auth.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.SmartHomeStore
import uitext.PlainText

@RunWith(RobolectricTestRunner::class)
class SmartHomeDeviceSignalFrameTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun savesTheSignalsAsAFrameAndPutsItBack() {
        val s = server.openSession("resident")
        val lamp = server.store.smartHome.addDevice(s.userId, "SN1", "pk1", "Lamp")
        // The same Signal object sits in the device's list, so later writes to its value change
        // what the server holds.
        val rgb = SmartHomeStore.Signal("rgb", "Colour", "[255,0,0]").also { lamp.signals += it }
        val vm = SmartHomeDeviceSignalFrameViewModel(DeviceSessionRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId)))
        val state = { vm.state.value as SignalDeviceState }

        vm.open("SN1")
        // open must come first, so saveFrame acts on "SN1".
        vm.saveFrame()
        awaitMain { state().frames.size == 1 }
        // The frame captures the signal's value at save time, keyed by the signal id.
        assertEquals(mapOf("rgb" to "[255,0,0]"), state().frames.single().values)

        // The value is changed after saving, so restoring "[255,0,0]" can only come from applying
        // the frame.
        rgb.value = "[0,0,255]"
        vm.setFrameId(1L)
        vm.retryFrame()
        // Once a frame is applied, frameId goes back to -1 and the frame is marked active.
        awaitMain { state().frameId == -1L }
        assertEquals("[255,0,0]", rgb.value)
        assertEquals(true, state().frames.single().active)

        // A frame the device does not have: the server's refusal is shown, the pick stays.
        vm.setFrameId(9L)
        vm.retryFrame()
        awaitMain { vm.eventHolder.flow.replayCache.isNotEmpty() }
        assertEquals(listOf(PlainText("frame not found")), vm.eventHolder.flow.replayCache)
        assertEquals(9L, state().frameId)
    }
}
