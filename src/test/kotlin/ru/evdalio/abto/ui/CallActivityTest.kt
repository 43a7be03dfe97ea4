package ru.evdalio.abto.ui

import android.content.Intent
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
import org.welrivel.sdk.SipPhone
import ru.evdalio.abto.sip.SipManager
import ru.evdalio.ujin20.MainApplication

/** The manifest's CallActivity, built by Hilt's component managers over the app's component, calls the intercom with the app's SIP manager. */
@RunWith(RobolectricTestRunner::class)
class CallActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun callsTheIntercomWithTheInjectedSipManager() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = app.singletonComponent
        component.sipPhone.addServerAccount("flat12", "sip.local", "secret")
        component.sipManager.start(SipManager.Account("flat12", "sip.local", "secret"))
        awaitMain { component.sipManager.registration.value == SipManager.Registration.REGISTERED }

        val intent = Intent(app, CallActivity::class.java).putExtra(BaseCallActivity.EXTRA_CONTACT, "intercom-1@sip.local")
        val scenario = ActivityScenario.launch<CallActivity>(intent)
        var callId = -1
        scenario.onActivity {
            callId = it.callId
            assertTrue(it.defaultViewModelProviderFactory is HiltViewModelFactory)
        }
        assertEquals(SipPhone.CallState.CALLING, component.sipPhone.getCall(callId).state)
        compose.onNodeWithText("Завершить").performClick()
        compose.waitForIdle()
        assertEquals(SipPhone.CallState.DISCONNECTED, component.sipPhone.getCall(callId).state)
    }
}
