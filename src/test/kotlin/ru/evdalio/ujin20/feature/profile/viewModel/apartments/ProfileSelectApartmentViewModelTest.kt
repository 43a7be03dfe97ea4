/*
 * Loads a user's property groups through ProfileSelectApartmentViewModel and checks which items
 * are enabled and which one is selected. It then switches the active property. The test seeds one
 * group of four properties in the backend and marks lc1/a1 as active. Submitting a new selection
 * must update the active property stored on the server.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import apartmentstate.ApartmentKey
import auth.AuthFixture
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStore.Property
import stubs.backend.BackendStore.PropertyGroup

@RunWith(RobolectricTestRunner::class)
class ProfileSelectApartmentViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun loadsTheGroupsWithTheActivePropertyAndSwitchesIt() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val user = app.server.store.users.first { it.login == "anna" }
        user.propertyGroups += PropertyGroup("Park", "Owner verified", listOf(
            Property(1, "Park 1", "12", "LS12", "Flat", "verified", "lc1", "a1"),
            Property(2, "Park 1", null, null, "Parking", "verified", "lc1", "p7"),
            Property(3, "Park 2", "5", "LS5", "Flat", "waiting_verification_owner", "lc2", "a5"),
            Property(4, "Park 3", "9", "LS9", "Flat", "verified", "lc3", "a9"),
        ))
        // The active pair lc1/a1 should come back as the selected item with id 1.
        user.activeProperty = mapOf("lc" to "lc1", "apartmentId" to "a1")
        val vm = ProfileSelectApartmentViewModel(app.user, app.profile)

        vm.loadApartments(isCreateFile = false, hasApartments = true)
        // An empty itemId means the load is not finished, so the test polls until an item is
        // selected.
        withTimeout(5000) { while (vm.uiState.value.selectedItem.itemId.isEmpty()) delay(20) }
        val items = vm.uiState.value.groups.single().items
        // Item 2, a parking, and item 3, a flat waiting for owner verification, are disabled. The
        // two verified flats are enabled.
        assertEquals(listOf(true, false, false, true), items.map { it.isEnabled })
        // A null flat number shows as an empty string.
        assertEquals(listOf("12", "", "5", "9"), items.map { it.flatNumber })
        assertEquals("1", vm.uiState.value.selectedItem.itemId)
        assertEquals("Owner verified", vm.uiState.value.groups.single().footer)

        // Selecting item 4 in Park 3 and submitting should move the server's active apartment to
        // a9.
        vm.uiState.value = vm.uiState.value.copy(selectedItem = items[3])
        vm.submitSelection()
        withTimeout(5000) { while (user.activeProperty["apartmentId"] != "a9") delay(20) }
        // Each item's metadata is an ApartmentKey that carries the lc of its property.
        assertEquals("lc3", (items[3].metadata as ApartmentKey).aLc)
    }
}
