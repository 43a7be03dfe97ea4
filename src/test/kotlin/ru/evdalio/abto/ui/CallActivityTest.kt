/*
 * Drives an incoming call through the application's own graph. The test registers an account on
 * the singleton component's SipPhone and SipManager, waits for registration, and has the phone
 * report a remote call. It then checks that the app asked to start CallActivity. Robolectric only
 * records the start request, so the captured intent is launched by hand, and the screen is then
 * used to answer and hang up.
 */
package ru.evdalio.abto.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth.awaitMain
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.welrivel.sdk.SipPhone
import ru.evdalio.abto.sip.SipManager
import ru.evdalio.ujin20.MainApplication

/**
 * The intercom calls in on the app's SIP manager: the manifest's CallActivity, built by Hilt's component managers over the
 * app's component, opens by itself, answers and ends the call, and is closed.
 */
@RunWith(RobolectricTestRunner::class)
class CallActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anIncomingCallOpensItsScreenToAnswerAndEndIt() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // The same component's phone and manager are used throughout, so the call raised below is
        // the one the launched activity shows.
        val component = app.singletonComponent
        component.sipPhone.addServerAccount("flat12", "sip.local", "secret")
        component.sipManager.start(SipManager.Account("flat12", "sip.local", "secret"))
        // The remote call is raised only once the manager reports REGISTERED.
        awaitMain { component.sipManager.registration.value == SipManager.Registration.REGISTERED }

        val callId = component.sipPhone.remoteCall("intercom-1@sip.local")
        // Returns the intent the app asked to start, which Robolectric records but does not run.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, started.component?.className)
        // Launching the recorded intent, not a fresh one, checks that it carries what the activity
        // needs to find the call.
        val scenario = ActivityScenario.launch<CallActivity>(started)
        scenario.onActivity {
            assertEquals(callId, it.callId)
            // Proves the activity was built through Hilt, since only then is its default view
            // model factory Hilt's.
            assertTrue(it.defaultViewModelProviderFactory is HiltViewModelFactory)
        }
        compose.onNodeWithText("Входящий вызов").assertExists()
        compose.onNodeWithText("Ответить").performClick()
        compose.onNodeWithText("Разговор").assertExists()
        compose.onNodeWithText("Завершить").performClick()
        // Lets the hang-up from the click run before the phone's call state is read.
        compose.waitForIdle()
        assertEquals(SipPhone.CallState.DISCONNECTED, component.sipPhone.getCall(callId).state)
        // Closes the activity so it does not outlive the test.
        scenario.close()
    }
}
