/*
 * Runs the counter request lambdas against a started backend server through a CountersHolder wired
 * by hand. It checks submission, listing, a filtered fetch and a reset.
 */
package app.counters

import api.requests.ApiClient
import api.requests.ApiSettings
import countersapi.CountersApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import request.CounterRequest
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.counters.CounterApi
import session.UserSession
import stubs.backend.BackendServer

class CountersLambdasTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")
    private val holder = CountersHolder().apply {
        appData = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        countersApi = ApiClient.create(CountersApi::class.java, null as UserSession?)
        // The lambdas take their session, API client and IO context from this holder.
        coroutineContext = Dispatchers.IO
    }

    @After
    fun stop() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun <T> run(job: suspend () -> Any?) = runBlocking { job() as Response<T> }

    @Test
    fun readingsAreSubmittedFetchedFilteredAndReset() {
        assertEquals(0, run<CounterApi>(UpdateCountersLambda(holder, CounterRequest("water", 10.0))).error)
        assertEquals(0, run<CounterApi>(UpdateCountersLambda(holder, CounterRequest("water", 12.5))).error)
        // A reading below the last one is refused.
        assertEquals(400, run<CounterApi>(UpdateCountersLambda(holder, CounterRequest("water", 11.0))).error)
        assertEquals(listOf(10.0, 12.5), run<List<CounterApi>>(FetchCountersLambda(holder)).data!!.single().readings.map { it.value })
        // With the full time range and the text 11, only the 12.5 reading comes back.
        val picked = run<CounterApi>(SubmitCountersLambda(holder, "water", 0, Long.MAX_VALUE, "11", ""))
        assertEquals(listOf(12.5), picked.data!!.readings.map { it.value })
        // The reset answers with the one counter, after which the list is empty.
        assertEquals(1, run<List<CounterApi>>(ResetCountersLambda(holder)).data!!.size)
        assertEquals(emptyList<CounterApi>(), run<List<CounterApi>>(FetchCountersLambda(holder)).data)
    }
}
