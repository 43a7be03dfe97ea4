package app.verify

import api.requests.ApiSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.passes.PassCredentialApi
import session.UserSession
import stubs.backend.BackendServer

/** My passes: a card enrolled, listed, opened and deleted through the app's lambdas against the backend stand-in. */
class MyPassesTest {
    /**
     * Each test instance starts its own server and points the global base URL at it.
     */
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private suspend fun passes(api: ApiSession) = (FetchPassLambda(api)() as Response<List<PassCredentialApi>>).data!!

    @Test
    fun enrolledCardIsListedUntilDeleted() = runBlocking {
        val s = server.openSession("resident")
        val api = ApiSession(UserSession(s.token, s.sessionId, s.userId, s.companyId))
        SubmitCardLambda(api, "Office card", "04A1B2C3", "1")()
        // single() holds only if enrolling added exactly one pass to a fresh user.
        val card = passes(api).single()
        assertEquals(listOf("card", "Office card", "04A1B2C3"), listOf(card.type, card.title, card.value))
        @Suppress("UNCHECKED_CAST")
        assertEquals(card.id, (FetchPassByIdLambda(api, card.id)() as Response<PassCredentialApi>).data!!.id)
        DeletePassByIdLambda(api, card.id)()
        assertEquals(emptyList<PassCredentialApi>(), passes(api))
    }
}
