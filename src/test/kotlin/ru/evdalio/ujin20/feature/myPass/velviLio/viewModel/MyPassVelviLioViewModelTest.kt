/*
 * Checks a PIN pass credential from verification to removal. A verify view model rejects a wrong
 * code and accepts the stored one. A delete view model then removes the credential, and the same
 * code is refused. Both view models share one ApiSession built from a session opened on the test
 * backend, and the test fills that backend's store directly.
 */
package ru.evdalio.ujin20.feature.myPass.velviLio.viewModel

import api.requests.ApiSettings
import app.pass.PassIdle
import app.verify.ApiSession
import app.velvilio.coroutines.DeleteVelviLioSequenceLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.BackendStore

/** The access PIN verified and reset through its view models against the backend stand-in. */
class MyPassVelviLioViewModelTest {
    /**
     * The server starts before any client is built because ApiSettings.baseUrl is taken from it.
     * As a field initializer, this runs for each test instance.
     */
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    /**
     * Main is replaced with an unconfined dispatcher so that view-model coroutines launched on
     * Main run eagerly inside runBlocking. stop undoes this with resetMain.
     */
    init { Dispatchers.setMain(UnconfinedTestDispatcher()) }

    @After
    fun stop() { server.stop(); Dispatchers.resetMain() }

    @Test
    fun pinIsVerifiedThenResetAndNoLongerAccepted() = runBlocking {
        val s = server.openSession("resident")
        val repo = ApiSession(UserSession(s.token, s.sessionId, s.userId, s.companyId))
        val id = server.store.newId()
        // The credential is put straight into the store for the session's user with PIN 1234. The
        // null arguments are left unset.
        server.store.passes += BackendStore.PassCredential(id, s.userId, "pin", null, null, null, null, null, "1234", 1)
        val verify = MyPassVelviLioViewModel(repo, id)
        // join waits for the verify job, so the state read next reflects its result.
        verify.verify("0000").join()
        assertEquals(false, verify.state.value.verified)
        verify.verify("1234").join()
        assertEquals(true, verify.state.value.verified)
        assertEquals(false, verify.state.value.isBusy)

        val delete = MyPassVelviLioDeleteViewModel(repo, 0)
        DeleteVelviLioSequenceLambda(delete, id)()
        // The delete lambda returns no job to join, so the test polls isBusy every 20 ms until it
        // clears. This loop has no timeout.
        while (delete.state.value.isBusy) Thread.sleep(20)
        assertEquals(PassIdle.INSTANCE, delete.state.value.passState)
        // Verifying the old PIN after the delete must fail. This shows the credential is gone from
        // the backend and not only from view state.
        verify.verify("1234").join()
        assertEquals(false, verify.state.value.verified)
    }
}
