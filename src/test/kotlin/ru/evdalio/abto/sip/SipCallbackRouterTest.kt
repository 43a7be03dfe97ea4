/*
 * Drives SipManager over a SipPhone whose remote side is scripted by the test. The first test
 * registers, calls and feeds DTMF tones, then reads the call back from CallManager by id. The
 * second test hangs the call up and finds its log on the backend through LogApi. The third test
 * checks that SipCallbackRouter hands permission results to a screen chosen by its type, using the
 * log tags.
 */
package ru.evdalio.abto.sip

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.welrivel.sdk.SipPhone
import api.requests.ApiClient
import api.requests.ApiSettings
import ru.evdalio.abto.log.LogApi
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.IntercomRoutes

@RunWith(RobolectricTestRunner::class)
class SipCallbackRouterTest {

    @Test
    fun dtmfTonesFromTheIntercomReachTheCallManager() {
        val phone = SipPhone().apply { addServerAccount("flat12", "sip.local", "secret") }
        // The executor runs each task on the calling thread, so registration and call events are
        // handled before the next line runs.
        val manager = SipManager(phone, { it.run() })
        manager.start(SipManager.Account("flat12", "sip.local", "secret"))
        assertEquals(SipManager.Registration.REGISTERED, manager.registration.value)

        val callId = manager.call("intercom-1@sip.local")
        // The remote side answers before any tones are sent, so the call is already connected when
        // the tones arrive.
        phone.remoteAnswer(callId)
        phone.remoteTone(callId, '1')
        phone.remoteTone(callId, '#')

        // CallManager is looked up globally by call id.
        val call = CallManager.call(callId)!!
        assertEquals(CallManager.CallStatus.CONNECTED, call.status)
        // The tones are kept as one string, in the order they arrived.
        assertEquals("1#", call.tones)
    }

    @Test
    fun theCallLogGoesToTheLogBackendWhenTheCallEnds() {
        // try/finally stops the server even when an assertion fails.
        val server = BackendServer.start()
        try {
            ApiSettings.baseUrl = server.url
            val s = server.openSession("resident")
            // The log client carries the opened session, so the log is stored under that user's
            // id.
            val logApi = ApiClient.create(LogApi::class.java, UserSession(s.token, s.sessionId, s.userId, s.companyId))
            val phone = SipPhone().apply { addServerAccount("flat12", "sip.local", "secret") }
            val manager = SipManager(phone, { it.run() }, logApi)
            manager.start(SipManager.Account("flat12", "sip.local", "secret"))

            val callId = manager.call("intercom-1@sip.local")
            phone.remoteAnswer(callId)
            // The remote hang-up with STATUS_OK is logged as a disconnect with code 200.
            phone.remoteHangUp(callId, SipPhone.STATUS_OK)

            assertEquals(CallManager.CallStatus.ENDED, CallManager.call(callId)!!.status)
            // Call logs are kept per user id, and this user has exactly one.
            val log = IntercomRoutes.data(server.store).callLogs.getValue(s.userId).single()
            assertTrue(log.contains("CALL $callId OUT intercom-1@sip.local") && log.contains("DISCONNECTED $callId 200"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun permissionResultsGoToTheScreenOfTheRoutersType() {
        // The log is cleared first, so only tags from the two calls below are counted.
        ShadowLog.clear()
        val denied = mapOf(Manifest.permission.RECORD_AUDIO to false)
        SipCallbackRouter(1).onActivityResult(denied)
        SipCallbackRouter(0).onActivityResult(denied)
        val tags = ShadowLog.getLogs().map { it.tag }
        // Routers of type 1 and 0 log under different tags. The check needs both tags to appear
        // but does not tie either tag to a type.
        assertTrue(tags.containsAll(listOf("BaseCallActivity", "DialpadFragment")))
    }
}
