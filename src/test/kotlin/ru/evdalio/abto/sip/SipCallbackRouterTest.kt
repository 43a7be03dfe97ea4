package ru.evdalio.abto.sip

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.welrivel.sdk.SipPhone

@RunWith(RobolectricTestRunner::class)
class SipCallbackRouterTest {

    @Test
    fun dtmfTonesFromTheIntercomReachTheCallManager() {
        val phone = SipPhone().apply { addServerAccount("flat12", "sip.local", "secret") }
        val manager = SipManager(phone, { it.run() })
        manager.start(SipManager.Account("flat12", "sip.local", "secret"))
        assertEquals(SipManager.Registration.REGISTERED, manager.registration.value)

        val callId = manager.call("intercom-1@sip.local")
        phone.remoteAnswer(callId)
        phone.remoteTone(callId, '1')
        phone.remoteTone(callId, '#')

        val call = CallManager.call(callId)!!
        assertEquals(CallManager.CallStatus.CONNECTED, call.status)
        assertEquals("1#", call.tones)
    }

    @Test
    fun permissionResultsGoToTheScreenOfTheRoutersType() {
        ShadowLog.clear()
        val denied = mapOf(Manifest.permission.RECORD_AUDIO to false)
        SipCallbackRouter(1).onActivityResult(denied)
        SipCallbackRouter(0).onActivityResult(denied)
        val tags = ShadowLog.getLogs().map { it.tag }
        assertTrue(tags.containsAll(listOf("BaseCallActivity", "DialpadFragment")))
    }
}
