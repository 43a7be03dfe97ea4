/*
 * Shows a pantry's residents through PantryInfoScreenViewModel and detaches one. The store holds a
 * pantry owned by Anna with Olga as its only resident. The loaded state must group the owner and
 * the resident. Detaching Olga must drop the resident group and empty the stored resident list.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.pantry

import app.profile.domain2.ProfileResidentType
import auth.AuthFixture
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStore

@RunWith(RobolectricTestRunner::class)
class PantryInfoScreenViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun showsThePantrysResidentsAndDetachesOne() = runBlocking {
        val store = app.server.store
        store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val anna = store.users.first { it.login == "anna" }
        // Olga's user comes from a session opened for login olga with an empty company.
        val olga = store.user(store.openSession("olga", "").userId)
        val pantry = BackendStore.Pantry(store.newId(), "Storage 14", "pantry", anna.id, mutableListOf(olga.id))
        store.pantries += pantry

        val vm = PantryInfoScreenViewModel(app.profile)
        vm.loadPantryInfo(pantry.id)
        // Two groups are awaited, one for the owner and one for residents.
        withTimeout(5000) { while (vm.uiState.value.groups.size < 2) delay(20) }
        assertEquals("Storage 14", vm.uiState.value.title)
        // The grant-access button shows for Anna, the owner here.
        assertEquals(true, vm.uiState.value.showGrantAccessButton)
        assertEquals(listOf(ProfileResidentType.OWNER to "anna", ProfileResidentType.RESIDENT to "olga"),
            vm.uiState.value.groups.flatMap { g -> g.items.map { it.type to it.title } })

        // The sheet is opened before detaching. Once the detach completes, the dialog flag reads
        // false.
        vm.setSheetVisible(true)
        vm.detachResident(olga.id)
        // Removing the only resident leaves a single group.
        withTimeout(5000) { while (vm.uiState.value.groups.size > 1) delay(20) }
        assertEquals(false, vm.uiState.value.showDetachResidentDialog)
        assertEquals(emptyList<Long>(), pantry.residents)
    }
}
