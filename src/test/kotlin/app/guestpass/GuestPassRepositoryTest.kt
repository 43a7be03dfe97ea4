package app.guestpass

import api.requests.ApiSettings
import app.guestpass.actions.CancelGuestPassAction
import app.guestpass.actions.CreateGuestPassAction
import app.guestpass.actions.LoadGuestPassesAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import session.UserSession
import stubs.backend.BackendServer

/** Guest passes created and listed through GuestPassRepository against the backend stand-in. */
class GuestPassRepositoryTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Test
    fun createdPassIsListedActiveThenArchivedOnCancel() = runBlocking {
        val s = server.openSession("resident")
        val repo = GuestPassRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId))
        val id = CreateGuestPassAction(repo, 1000L, 2000L, "Ivan", "Petrov", "+70000000001", "")
            .execute().data!!.id
        assertEquals(listOf(id), LoadGuestPassesAction(repo, true, 1, 10).execute().data!!.map { it.id })
        CancelGuestPassAction(repo, id).execute()
        assertEquals(emptyList<Long>(), LoadGuestPassesAction(repo, true, 1, 10).execute().data!!.map { it.id })
        assertEquals(listOf(id), LoadGuestPassesAction(repo, false, 1, 10).execute().data!!.map { it.id })
        // A pass that ends before it starts is refused.
        assertEquals(400, CreateGuestPassAction(repo, 2000L, 1000L, "A", "B", "+7", "").execute().error)
    }
}
