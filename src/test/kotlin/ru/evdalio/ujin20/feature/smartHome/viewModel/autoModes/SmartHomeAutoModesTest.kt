/*
 * Loads smart-home auto modes for a user whose session is placed on the application's singleton
 * component before MainActivity is built. The view model from the activity's ViewModelProvider
 * therefore starts as that user. The test changes the interval and the mode name and checks the
 * name in the server's autoModes store. It also reads the battery optimization flag.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.autoModes

import api.requests.ApiSettings
import auth.awaitMain
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SmartHomeAutoModesTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")

    @After
    fun stop() = server.stop()

    @Test
    fun loadsTheModesThenChangesTheIntervalAndName() {
        server.store.smartHome.addDevice(s.userId, "SN1", "pk1", "Lamp")
        // Storing "1" under this key is the only setup for auto switching here, and the loaded
        // state shows interactionEnabled and avaControlAutoModes as true.
        server.store.user(s.userId).keyValues["smart_home_auto_switching"] = "1"
        // The session must be set before the activity is built, because the view model is created
        // from that activity.
        ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[SmartHomeAutoModesViewModel::class.java]
        awaitMain { !vm.stateFlow.value.interactionError }
        val loaded = vm.stateFlow.value
        // With no interval set yet, the loaded value is 15; it becomes 30 after setInterval.
        assertEquals(listOf(true, true, 15), listOf(loaded.interactionEnabled, loaded.avaControlAutoModes, loaded.newValue))

        vm.setInterval(30)
        awaitMain { vm.stateFlow.value.newValue == 30 }
        vm.setModeName("Evening")
        // getValue throws if the server holds no auto modes for the user, so the entry has to
        // exist after loading.
        val modes = server.store.smartHome.autoModes.getValue(s.userId)
        awaitMain { modes.name == "Evening" }
        assertEquals("Evening" to 30, modes.name to vm.stateFlow.value.newValue)

        // Robolectric's power manager does not exempt the app from battery optimizations.
        vm.updateBatteryOptimization()
        assertTrue(vm.stateFlow.value.batteryOptimization)
    }
}
