/*
 * Creates, lists and edits a vehicle against the fixture's server store. Form fields are set
 * through VehicleCreateFieldUpdater and VehicleEditFieldUpdater, each given an index and then
 * called with the value. Every call recomputes the status, so each assertion follows right after
 * its edit. The create and update jobs are run with the runBlocking scope, and their SUCCESS is
 * checked as soon as they return. The stored vehicle object is then compared with what the list
 * and edit view models show.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.vehicles

import app.actions3.VehicleCreateFieldUpdater
import app.actions3.VehicleEditFieldUpdater
import app.actions3.VehicleIdAssignJob
import auth.AuthFixture
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.ConnectionStatus
import vehiclejobs.CreateVehicleJob
import vehiclejobs.UpdateVehicleJob
import vehiclestate.VehicleInfoState

@RunWith(RobolectricTestRunner::class)
class ProfileVehiclesTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun addsListsAndEditsAVehicle() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val create = ProfileVehicleCreateViewModel(app.profile)
        VehicleCreateFieldUpdater(create, 0)("Лада Веста")
        // "а12вс77" has one digit too few, so the status stays DISABLED; "а123вс77" on the next
        // update enables it.
        VehicleCreateFieldUpdater(create, 1)("а12вс77")
        assertEquals(ConnectionStatus.DISABLED, create.uiStateFlow.value.status)
        VehicleCreateFieldUpdater(create, 1)("а123вс77")
        assertEquals(ConnectionStatus.DEFAULT, create.uiStateFlow.value.status)
        // The number switch clears the number, and so the button.
        VehicleCreateFieldUpdater(create, 2)(true)
        assertEquals(ConnectionStatus.DISABLED, create.uiStateFlow.value.status)
        VehicleCreateFieldUpdater(create, 2)(false)
        // Turning the switch back off does not bring the number back, so it is typed again before
        // creating.
        VehicleCreateFieldUpdater(create, 1)("а123вс77")
        CreateVehicleJob(create)(this)
        assertEquals(ConnectionStatus.SUCCESS, create.uiStateFlow.value.status)
        val stored = app.server.store.vehicles.single()
        // The typed name "Лада Веста" is split into brand "Лада" and model "Веста", and the plate
        // is stored as typed.
        assertEquals(listOf("Лада", "Веста", "а123вс77"), listOf(stored.brand, stored.model, stored.plate))

        val list = ProfileVehiclesListViewModel(app.user, app.profile)
        list.loadVehicles()
        // The list joins brand and model again and formats the plate in upper case with the region
        // apart: "а123вс77" becomes "А123ВС 77".
        assertEquals(listOf(VehicleInfoState(stored.id, "Лада Веста", "А123ВС 77")), list.uiStateFlow.value.vehicles)

        val edit = ProfileVehicleEditViewModel(app.user, app.profile)
        VehicleIdAssignJob(edit, stored.id)(this)
        // The edit view model loads the vehicle asynchronously, so the test waits for
        // originalPlate to be filled before reading useVin.
        withTimeout(5000) { while (edit.uiStateFlow.value.originalPlate.isEmpty()) delay(20) }
        assertEquals(false, edit.uiStateFlow.value.useVin)
        VehicleEditFieldUpdater(edit, 2)(true)
        assertEquals(ConnectionStatus.DISABLED, edit.uiStateFlow.value.status)
        // With the switch on, "X 777 Y" is accepted, although it would not pass as a plate like
        // the ones typed above.
        VehicleEditFieldUpdater(edit, 1)("X 777 Y")
        assertEquals(ConnectionStatus.DEFAULT, edit.uiStateFlow.value.status)
        UpdateVehicleJob(edit)(this)
        assertEquals(ConnectionStatus.SUCCESS, edit.uiStateFlow.value.status)
        // The stored object itself shows the new plate, so the update changed the server's record
        // in place.
        assertEquals("X 777 Y", stored.plate)
    }
}
