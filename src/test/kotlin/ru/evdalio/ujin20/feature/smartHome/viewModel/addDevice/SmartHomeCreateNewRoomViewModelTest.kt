/*
 * One stub backend per test instance, with a signed-in activity from signedInActivity. The view
 * model comes from a ViewModelProvider over that activity. The room list is seeded and checked
 * directly in the store's smartHome data, and awaitMain is used to wait for each asynchronous
 * state.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModelProvider
import api.requests.ApiSettings
import auth.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.signedInActivity
import stubs.backend.BackendServer

/** Creating a smart-home room: a taken name shows the error, a retry with another name creates it. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeCreateNewRoomViewModelTest {
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = backend.stop()

    @Test
    fun takenNameIsRefusedThenRoomIsCreated() {
        val (activity, userId) = signedInActivity(backend)
        backend.store.smartHome.addRoom(userId, "Kitchen")
        val vm = ViewModelProvider(activity)[SmartHomeCreateNewRoomViewModel::class.java]
        // The stored room is "Kitchen", so a lower-case "kitchen" still counts as taken.
        vm.onNameChanged("kitchen")
        vm.create()
        awaitMain { vm.state.value.isError }
        assertEquals("Комната «kitchen» уже есть", vm.state.value.errorMessage)
        // The surrounding spaces are dropped: both the created room and the stored one are named
        // "Bedroom".
        vm.onNameChanged(" Bedroom ")
        vm.retry()
        awaitMain { vm.state.value.createdRoom != null }
        assertEquals("Bedroom", vm.state.value.createdRoom!!.name)
        // The new room is added after the existing one, and only this user's rooms are compared.
        assertEquals(listOf("Kitchen", "Bedroom"), backend.store.smartHome.rooms.filter { it.userId == userId }.map { it.name })
    }
}
