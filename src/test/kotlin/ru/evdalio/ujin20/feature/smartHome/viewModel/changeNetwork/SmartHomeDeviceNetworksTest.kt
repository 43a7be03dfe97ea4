/*
 * Lists a user's smart-home devices through SmartHomeDeviceNetworksViewModel, built directly on an
 * ApiClient for a session opened on the stub backend. Pin toggles go through a CallbackAction, and
 * the item order and the stored device's pinned flag are checked after each one.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork

import android.os.Looper
import api.requests.ApiClient
import api.requests.ApiSettings
import app.ble.CallbackAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.smarthome.data.SmartHomeApi
import session.UserSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SmartHomeDeviceNetworksTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    private fun awaitItems(vm: SmartHomeDeviceNetworksViewModel, done: () -> Boolean) {
        // Idles the main looper and sleeps 20 ms up to 250 times, stopping early once done holds.
        // A timeout is left to the assertions that follow.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }
    }

    @Test
    fun thePinToggleOfACardMovesTheDeviceToTheTopAndBack() {
        val s = server.openSession("resident")
        val home = server.store.smartHome
        home.addDevice(s.userId, "SN1", "pk1", "Lamp")
        val plug = home.addDevice(s.userId, "SN2", "pk2", "Plug")
        val vm = SmartHomeDeviceNetworksViewModel(ApiClient.create(SmartHomeApi::class.java, UserSession(s.token, s.sessionId, s.userId, s.companyId)))
        awaitItems(vm) { vm.items.value.size == 2 }
        // Before any pin, devices keep the order in which they were added.
        assertEquals(listOf("Lamp", "Plug"), vm.items.value.map { it.name })

        // The card's pin callback toggles the item's current state.
        CallbackAction(4, vm, vm.items.value[1]).invoke()
        awaitItems(vm) { vm.items.value.first().isPinned }
        // The pinned "Plug" moves ahead of "Lamp", and the server's device object is updated too.
        assertEquals(listOf("Plug" to true, "Lamp" to false), vm.items.value.map { it.name to it.isPinned })
        assertEquals(true, plug.pinned)

        // "Plug" is now at index 0, so this toggle unpins it.
        CallbackAction(4, vm, vm.items.value[0]).invoke()
        awaitItems(vm) { vm.items.value.none { it.isPinned } }
        assertEquals(false, plug.pinned)
    }
}
