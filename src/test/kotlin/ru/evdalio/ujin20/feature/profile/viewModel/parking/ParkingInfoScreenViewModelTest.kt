/*
 * Shows a vehicle on its parking place through ParkingInfoScreenViewModel. Anna saves a car, lists
 * the places offered for it and attaches it to the second one. The view model must then show one
 * group named after that place, holding the car.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.parking

import auth.AuthFixture
import interactors.ParkingInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.profile.data.entity.response.vehicles.VehicleApi

@RunWith(RobolectricTestRunner::class)
class ParkingInfoScreenViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun showsTheVehicleOnTheParkingPlaceItWasAttachedTo() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val parking = ParkingInteractor(app.sessions)
        // saveVehicle with a null first argument creates a new vehicle for Anna.
        val car = (app.profile.saveVehicle(null, "Kia Rio", "В456ОР116") as NetworkApiResult.Success<VehicleApi>).data
        val places = (parking.loadPlaces(car.id) as NetworkApiResult.Success).data
        // The backend offers three places for this car, and the second one is used.
        assertEquals(3, places.size)
        assertEquals(true, parking.attach(car.id, places[1].id) is NetworkApiResult.Success)

        val vm = ParkingInfoScreenViewModel(parking)
        vm.loadInfo()
        withTimeout(5000) { while (vm.info.value.parkingGroups.isEmpty()) delay(20) }
        val group = vm.info.value.parkingGroups.single()
        assertEquals("anna", vm.info.value.titleName)
        // The group is titled after the chosen place, counts one vehicle and is active.
        assertEquals(listOf(places[1].title, "1", "true"), listOf(group.title, group.count, group.active.toString()))
        assertEquals(listOf("Kia Rio" to "В456ОР116"), group.vehicleList.map { it.name to it.licensePlate })
    }
}
