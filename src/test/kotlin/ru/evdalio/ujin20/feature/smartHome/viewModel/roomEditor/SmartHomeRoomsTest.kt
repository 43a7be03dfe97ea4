/*
 * Checks that saving SmartHomeViewRoomViewModel moves devices into a room, from one room to
 * another, and out of a room on the stub backend. The save helper builds a fresh view model for
 * each save and fills its state by casting the exposed state to MutableStateFlow. It then polls
 * until any device's roomId differs from a snapshot taken before saving.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor

import android.os.Looper
import api.requests.ApiSettings
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rooms.RoomEntity
import roomstate.ViewRoomState
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.SmartHomeStore

@RunWith(RobolectricTestRunner::class)
class SmartHomeRoomsTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")
    private val home = server.store.smartHome

    @After
    fun stop() = server.stop()

    /** Saves the room screen with devices queued to add ([add]) or to take out ([remove]). */
    private fun save(room: SmartHomeStore.Room, add: List<Int>, remove: List<Int> = emptyList()) {
        val vm = SmartHomeViewRoomViewModel(SmartHomeInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId)))
        vm.room = RoomEntity(room.id, room.name, room.position, room.createdAt)
        // The cast relies on state being backed by a MutableStateFlow. It lets the test queue
        // device ids without the screen's UI.
        val state = vm.state as MutableStateFlow<ViewRoomState>
        state.value = state.value.copy(deviceIds = add, deviceIdsToRemove = remove)
        vm.updateSaveEnabled()
        assertTrue(vm.state.value.isSaveEnabled)
        // The snapshot of room ids is read under the store's monitor, the same lock the poll below
        // uses. It is how the helper detects that the save reached the stub.
        val before = synchronized(server.store) { home.devices.map { it.roomId } }
        vm.onSave()
        // Returns from save as soon as any room id changes, or gives up after 250 rounds of about
        // 20 ms. The caller's assertions then fail if nothing moved.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (synchronized(server.store) { home.devices.map { it.roomId } } != before) return
            Thread.sleep(20)
        }
    }

    @Test
    fun devicesGoIntoANewRoomAndOneMovesToAnother() {
        val lamp = home.addDevice(s.userId, "SN1", "pk1", "Lamp")
        val plug = home.addDevice(s.userId, "SN2", "pk2", "Plug")
        val kitchen = home.addRoom(s.userId, "Kitchen")
        val hall = home.addRoom(s.userId, "Hall")

        save(kitchen, listOf(lamp.id, plug.id))
        assertEquals(listOf(kitchen.id, kitchen.id), listOf(lamp.roomId, plug.roomId))

        // Plug was in Kitchen, so saving Hall with it moves it there and leaves Lamp in Kitchen.
        save(hall, listOf(plug.id))
        assertEquals(listOf(kitchen.id, hall.id), listOf(lamp.roomId, plug.roomId))

        // Nothing is added and Lamp is queued for removal, which should clear its roomId to null.
        save(kitchen, emptyList(), remove = listOf(lamp.id))
        assertEquals(null, lamp.roomId)
    }
}
