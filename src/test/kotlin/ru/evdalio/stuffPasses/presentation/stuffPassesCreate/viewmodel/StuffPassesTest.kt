/*
 * Drives StuffPassesCreateViewModel end to end against an in-process BackendServer whose URL is
 * put into ApiSettings before any repository is built. A session opened on the server feeds
 * StuffPassesRepository. The test seeds a building and reads the action types and buildings back
 * through repo.api. It then fills the form by writing uiState directly, validates after each
 * change, creates the pass and compares the list loaded through the same repository.
 */
package ru.evdalio.stuffPasses.presentation.stuffPassesCreate.viewmodel

import api.requests.ApiSettings
import app.brinovan.StuffPassesRepository
import app.result.BrinoVan
import app.result.StuffPassesSuccess
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.StuffPassRoutes

/** A staff pass ordered through the form, then listed, against the backend stand-in (its details: StuffPassRoutesTest). */
class StuffPassesTest {
    /**
     * Setting baseUrl in the property initializer points every API client built later in this
     * instance at this server. JUnit makes a new instance, and so a new server, for each test
     * method.
     */
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun orderedPassIsListedWithItsDetails() = runBlocking {
        val s = server.openSession("tenant")
        val repo = StuffPassesRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId))
        val building = StuffPassRoutes.data(server.store).addBuilding("Tower A")
        // The action is found by its slug rather than by id, because the id is whatever the server
        // assigned. Its display name comes back later as Bring in on the listed pass.
        val action = repo.api.fetchActionTypes().data!!.stuffActionTypeList!!.first { it.slug == "bring_in" }
        // The seeded building must be the only one the API returns.
        assertEquals(listOf(building.id), repo.api.fetchBuildings().data!!.buildings!!.map { it.id })

        val form = StuffPassesCreateViewModel(repo)
        // Every field is filled and only the phone is malformed, so the failed validation below
        // can come only from the phone.
        form.uiState.value = form.uiState.value.copy(fullName = "Oleg Smirnov", phoneNumber = "+7 900 1", actionTypeId = action.id, buildingId = building.id, startTime = "2026-12-17 09:00", finishTime = "2026-12-17 18:00")
        form.validate()
        assertFalse(form.uiState.value.isValid) // the phone is too short
        form.uiState.value = form.uiState.value.copy(phoneNumber = "+7 900 123-45-67")
        form.validate()
        form.create()
        // createdId is read straight after create returns, so a null here fails the test with a
        // NullPointerException.
        val id = form.uiState.value.createdId!!

        // The new pass is listed with status New and with its start and finish exactly as entered
        // in the form.
        assertEquals(StuffPassesSuccess(listOf(BrinoVan(id, "New", "Bring in", "2026-12-17 09:00", "2026-12-17 18:00"))), repo.loadPasses())

        // A pass that ends before it starts is refused with the server's reason.
        form.uiState.value = form.uiState.value.copy(finishTime = "2026-12-17 08:00", createdId = null)
        // createdId is cleared first so the first pass's id cannot pass for a second success, and
        // validate is not called again before this create.
        form.create()
        assertEquals("the pass must start before it ends", form.uiState.value.error)
    }
}
