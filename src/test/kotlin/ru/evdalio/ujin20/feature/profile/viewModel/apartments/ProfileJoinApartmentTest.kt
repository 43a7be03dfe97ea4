/*
 * Follows joining a property from the profile. The join screen's BMS option opens the join-type
 * route. A chooser walks city, complex, building and object into a join draft, a userdata form
 * submits the join, and a QR code can switch the draft to another object. The view models share
 * app.profile, which carries the draft between them. The backend store is read to confirm each
 * submitted property.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import app.profile.domain.ProfileBuildingsCityDomain
import app.profile.domain.ProfileComplexSearchDomain
import app.profile.domain.ProfileKind
import app.profile.domain.ProfileObjectInBuildingDomain
import app.ui.actions2.ChooseType
import auth.AuthFixture
import auth.nextOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import navigation.NavigationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.ConnectionStatus
import stubs.backend.JoinRoutes

@RunWith(RobolectricTestRunner::class)
class ProfileJoinApartmentTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    /**
     * Polls the check every 20 ms and fails the test after 5 seconds.
     */
    private suspend fun until(check: () -> Boolean) = withTimeout(5000) { while (!check()) delay(20) }

    @Test
    fun joinsAFlatFoundByAddress() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        // The directory holds Kazan, Park and Building 2, with two objects in the building:
        // parking 7 and flat 12.
        val dir = JoinRoutes.data(app.server.store)
        val city = dir.addCity("Kazan")
        val complex = dir.addComplex(city.id, "Park")
        val building = dir.addBuilding(complex.id, "Building 2")
        val parking = dir.addObject(building.id, "7", "parking")
        val flat = dir.addObject(building.id, "12", "flat")

        val join = ProfileJoinApartmentViewModel(app.auth, app.user, app.profile)
        join.loadApartments()
        until { join.uiState.value.items.isNotEmpty() }
        val bms = join.uiState.value.items.first { it.type == ProfileKind.BMS }
        join.selectItem(bms)
        // Selecting the BMS item enables the join action, which shows as DEFAULT.
        assertEquals(ConnectionStatus.DEFAULT, join.uiState.value.disabledAction)
        val opened = nextOf(join.navigator.events) { join.submitJoin() }
        assertEquals("ApartmentsJoinBmsJoinType", (opened as NavigationEvent.Open).route)

        val choose = ProfileJoinApartmentChooseValueViewModel(androidx.test.core.app.ApplicationProvider.getApplicationContext(), app.profile)
        val manual = ProfileJoinApartmentBmsManualViewModel(app.profile)
        // pick loads one chooser level and waits until it is loaded and non-empty. It then takes
        // the item at index and passes it to the manual view model. Callers pass only the ids each
        // level needs.
        suspend fun pick(type: ChooseType, idRegion: Long = -1, kind: String = "", id: Long = -1, index: Int = 0): Any {
            ProfileJoinApartmentChooseValueViewModel.launchChoose(choose, type, id, idRegion, kind)
            until { !choose.uiState.value.isLoading && choose.uiState.value.items.isNotEmpty() }
            return choose.uiState.value.items[index].also { manual.selectItem(type, it) }
        }
        pick(ChooseType.CITY)
        pick(ChooseType.COMPLEX, idRegion = city.id)
        pick(ChooseType.BUILDING, idRegion = city.id, id = complex.id)
        // The object has not been picked yet, so the manual form stays DISABLED.
        assertEquals(ConnectionStatus.DISABLED, manual.uiState.value.disabledAction)
        // The flat kind filters out the parking, so index 0 is flat 12.
        assertEquals(flat.id, (pick(ChooseType.OBJECT, kind = "flat", id = building.id) as ProfileObjectInBuildingDomain).id)
        assertEquals(ConnectionStatus.DEFAULT, manual.uiState.value.disabledAction)

        val userdata = ProfileJoinApartmentFillUserdataViewModel(app.user, app.profile)
        // The form is filled by writing its state directly.
        userdata.uiState.value = userdata.uiState.value.copy(lastName = "Petrova", firstName = "Anna", userStatus = "OWNER")
        userdata.submitUserdata()
        assertEquals(ConnectionStatus.SUCCESS, userdata.uiState.value.disabledAction)
        val property = app.server.store.users.first { it.login == "anna" }.propertyGroups.single().properties.single()
        // The new property waits for owner verification and points at the flat's id.
        assertEquals(listOf("12", "waiting_verification_owner", flat.id.toString()), listOf(property.flatNumber, property.status, property.apartmentId))

        val qr = ProfileJoinApartmentBmsQRCodeViewModel(app.profile)
        // A code that matches no object leaves the draft on the flat.
        qr.uiState.value = qr.uiState.value.copy(code = "nothing")
        qr.joinApartment()
        assertEquals(flat.id, app.profile.joinDraft.objectId)
        // The parking's code still works in lowercase.
        qr.uiState.value = qr.uiState.value.copy(code = dir.qrCode(parking.id).lowercase())
        qr.joinApartment()
        assertEquals(parking.id, app.profile.joinDraft.objectId)
        // Submitting again adds the parking as a second property in the same group.
        userdata.submitUserdata()
        assertEquals(2, app.server.store.users.first { it.login == "anna" }.propertyGroups.single().properties.size)
    }
}
