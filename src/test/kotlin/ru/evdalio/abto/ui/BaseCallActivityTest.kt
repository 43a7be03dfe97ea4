/*
 * Launches a subclass of BaseCallActivity that needs no Hilt, with a contact extra, and checks
 * that it places an outgoing call on a SipPhone driven by a SipManager the test builds. It then
 * checks that the screen shows the remote answer and a tone digit in Compose, and that pressing
 * "Завершить" hangs up and finishes the activity. The activity reads the manager from the
 * companion field, so that field must be set before the launch.
 */
package ru.evdalio.abto.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.welrivel.sdk.SipPhone
import ru.evdalio.abto.sip.SipManager

/** The call screen (CallActivity's base) placing a call to an intercom. */
@RunWith(RobolectricTestRunner::class)
class BaseCallActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** CallActivity without Hilt: the manager comes from the test. */
    class TestCallActivity : BaseCallActivity() {
        // Reads the companion field on every access, so the activity sees whatever manager the
        // test assigned before launching it.
        override val sipManager: SipManager get() = manager
    }

    companion object {
        /**
         * Shared between the test and the activity it launches; if it is read before the test
         * assigns it, the read throws.
         */
        lateinit var manager: SipManager
    }

    @Test
    fun aCallToTheIntercomShowsItsTonesAndEndsWithTheScreen() {
        val phone = SipPhone().apply { addServerAccount("flat12", "sip.local", "secret") }
        // The second argument runs whatever it is given at once, on the calling thread, so SIP
        // callbacks happen synchronously and the assertions below need no waiting.
        manager = SipManager(phone, { it.run() })
        manager.start(SipManager.Account("flat12", "sip.local", "secret"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // TestCallActivity is not in the manifest, so Robolectric's package manager must be told
        // about it or the launch cannot resolve the intent.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, TestCallActivity::class.java))
        val intent = Intent(app, TestCallActivity::class.java)
            .putExtra(BaseCallActivity.EXTRA_CONTACT, "intercom-1@sip.local")

        // Launching runs the activity's creation, which places the call to the contact given in
        // EXTRA_CONTACT.
        val scenario = ActivityScenario.launch<TestCallActivity>(intent)
        var callId = -1
        // The activity is reached only inside onActivity, so the id is copied out through a local
        // variable that starts at -1.
        scenario.onActivity { callId = it.callId }
        // No remote answer has come in yet, so the call is still CALLING.
        assertEquals(SipPhone.CallState.CALLING, phone.getCall(callId).state)

        // The answer and the digit come from the phone's side and must reach the Compose screen
        // through the manager.
        phone.remoteAnswer(callId)
        phone.remoteTone(callId, '5')
        compose.onNodeWithText("Разговор").assertExists()
        compose.onNodeWithText("5").assertExists()

        compose.onNodeWithText("Завершить").performClick()
        // Lets the click's hang-up and finish run before the call state and isFinishing are
        // checked.
        compose.waitForIdle()
        assertEquals(SipPhone.CallState.DISCONNECTED, phone.getCall(callId).state)
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
