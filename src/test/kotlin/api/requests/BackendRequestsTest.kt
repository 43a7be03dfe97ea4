/*
 * Calls the request lambdas directly against a freshly started backend server, with no UI. Each
 * test opens a session, builds the API holders from it and checks the server's answers and error
 * codes.
 */
package api.requests

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import session.UserSession
import stubs.backend.BackendServer

/** The request classes through Retrofit and OkHttp to the backend stand-in and back. */
class BackendRequestsTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start()
        // The base URL must point at this server before any lambda builds its client.
        ApiSettings.baseUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun vehicleIsAddedListedAndDeletedUnderTheSession() = runBlocking {
        val s = server.openSession("resident")
        val session = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        // The add returns the new vehicle, and its id is used by the delete calls.
        val added = SubmitDocumentLambda(ApiContext(session), "", "A123BC", "Lada", "Vesta", "white", "77", "XTA000")()
        val id = added.data!!.id
        assertEquals(listOf("A123BC"), ListVehiclesLambda(AccountApiHolder(session), s.userId)().data!!.map { it.plate })

        // A delete stamped before the vehicle's last change is refused and leaves it in place.
        assertEquals(409, DeleteByIdLambda(AccountApiHolder(session), id.toString(), 0)().error)
        // A timestamp of now is not older than the vehicle's last change, so this delete succeeds
        // with error 0.
        assertEquals(0, DeleteByIdLambda(AccountApiHolder(session), id.toString(), System.currentTimeMillis())().error)
        assertTrue(ListVehiclesLambda(AccountApiHolder(session), s.userId)().data!!.isEmpty())
    }

    @Test
    fun aMissingOrWrongTokenIsRefused() {
        // Built with no session, the config request carries no token; the 401 comes as an
        // HttpException, not in a response's error field.
        val anonymous = assertThrows(HttpException::class.java) { runBlocking { ConfigFetchLambda(ApiRepository())() } }
        assertEquals(401, anonymous.code())

        val s = server.openSession("resident")
        val forged = UserSession("not-a-token", s.sessionId, s.userId, s.companyId)
        val refused = assertThrows(HttpException::class.java) {
            runBlocking { ListVehiclesLambda(AccountApiHolder(forged), s.userId)() }
        }
        assertEquals(401, refused.code())
    }
}
