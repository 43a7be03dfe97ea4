/*
 * Checks that renaming a device signal through SmartHomeSignalsRenameViewModel changes the name
 * held by the stub backend, and that a whitespace-only name or an unknown signal id returns false
 * without touching the stored name.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import api.requests.ApiSettings
import interactors.SmartHomeInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.SmartHomeStore

@RunWith(RobolectricTestRunner::class)
class SmartHomeSignalsRenameTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun aSignalIsRenamedOnTheDeviceAndABlankNameIsRefused() = runBlocking {
        val s = server.openSession("resident")
        val relay = server.store.smartHome.addDevice(s.userId, "SN7", "pk7", "Relay")
        relay.signals += SmartHomeStore.Signal("ch1", "Channel 1", "0")
        val vm = SmartHomeSignalsRenameViewModel(SmartHomeInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId)))
        // The rename calls below act on the device whose serial is set here.
        vm.query = "SN7"

        assertTrue(vm.renameSignal("ch1", "Kitchen light"))
        assertEquals("Kitchen light", relay.signals[0].name)
        // Both refused calls return false, and the final check confirms the stored name is still
        // the one from the successful rename.
        assertFalse(vm.renameSignal("ch1", "  "))
        assertFalse(vm.renameSignal("ch9", "Hall"))
        assertEquals("Kitchen light", relay.signals[0].name)
    }
}
