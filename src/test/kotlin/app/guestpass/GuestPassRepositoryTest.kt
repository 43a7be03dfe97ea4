/*
 * Exercises GuestPassRepository through its action classes against a live BackendServer. Each test
 * instance starts its own server and points the global ApiSettings.baseUrl at it. It opens a
 * resident session and wraps the session's fields in the UserSession that the repository uses.
 * Each action's execute() returns a result carrying either data or an error code. The tests check
 * lists after each step, so the order of create, cancel, edit, send, revoke and delete matters.
 */
package app.guestpass

import api.requests.ApiSettings
import app.guestpass.actions.CancelGuestPassAction
import app.guestpass.actions.CreateGuestPassAction
import app.guestpass.actions.DeleteGuestPassAction
import app.guestpass.actions.EditGuestPassAction
import app.guestpass.actions.FetchGuestPassTypesAction
import app.guestpass.actions.FetchGuestPassesAction
import app.guestpass.actions.LoadGuestPassesAction
import app.guestpass.actions.RevokeGuestPassAction
import app.guestpass.actions.SendGuestPassAction
import app.guestpass.actions.UpdateGuestPassAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.evdalio.guestPasses.data.entity.request.GuestPassDeleteRequestApi
import ru.evdalio.guestPasses.data.entity.request.GuestPassEditRequestApi
import session.UserSession
import stubs.backend.BackendServer

/** Guest passes created and listed through GuestPassRepository against the backend stand-in. */
class GuestPassRepositoryTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh server and resets the shared
     * base URL.
     */
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    /**
     * Stops this test's server after each test.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun createdPassIsListedActiveThenArchivedOnCancel() = runBlocking {
        val s = server.openSession("resident")
        val repo = GuestPassRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId))
        val id = CreateGuestPassAction(repo, 1000L, 2000L, "Ivan", "Petrov", "+70000000001", "")
            .execute().data!!.id
        // With true the list shows only active passes; the same call with false lists the archive,
        // as the two checks after the cancel show.
        assertEquals(listOf(id), LoadGuestPassesAction(repo, true, 1, 10).execute().data!!.map { it.id })
        CancelGuestPassAction(repo, id).execute()
        assertEquals(emptyList<Long>(), LoadGuestPassesAction(repo, true, 1, 10).execute().data!!.map { it.id })
        assertEquals(listOf(id), LoadGuestPassesAction(repo, false, 1, 10).execute().data!!.map { it.id })
        // A pass that ends before it starts is refused.
        assertEquals(400, CreateGuestPassAction(repo, 2000L, 1000L, "A", "B", "+7", "").execute().error)
    }

    @Test
    fun passIsEditedSentRevokedAndDeleted() = runBlocking {
        val s = server.openSession("resident")
        val repo = GuestPassRepository(UserSession(s.token, s.sessionId, s.userId, s.companyId))
        // The types response must offer strategy types, with "one-time" first.
        assertEquals("one-time", FetchGuestPassTypesAction(repo).execute().data!!.strategyTypes!!.first().slug)
        val id = CreateGuestPassAction(repo, 1000L, 2000L, "Ivan", "Petrov", "+70000000001", "").execute().data!!.id
        // The edit moves the end from 2000 to 3000 and renames the guest; the fetched pass must
        // show both changes.
        EditGuestPassAction(repo, GuestPassEditRequestApi("", 0, id, 1000L, 3000L, "Anna", "Petrova", "+70000000002", "")).execute()
        SendGuestPassAction(repo, "+70000000002", id.toString()).execute()
        // Only the comment is given; the null first argument must leave the other fields as
        // edited.
        UpdateGuestPassAction(repo, null, "at the gate", id).execute()
        val pass = FetchGuestPassesAction(repo).execute().data!!.single()
        assertEquals(listOf("Anna", 3000L, "+70000000002", "at the gate"), listOf(pass.firstName, pass.toDate, pass.sentTo, pass.comment))
        // Revoking answers with the pass in status 3.
        assertEquals(3, RevokeGuestPassAction(repo, id).execute().data!!.status)
        // A revoked pass is not sent again.
        assertEquals(400, SendGuestPassAction(repo, "+70000000002", id.toString()).execute().error)
        // After the delete, fetch returns no passes at all, so it is removed and not archived.
        DeleteGuestPassAction(repo, GuestPassDeleteRequestApi("", 0, id)).execute()
        assertEquals(emptyList<Long>(), FetchGuestPassesAction(repo).execute().data!!.map { it.id })
    }
}
