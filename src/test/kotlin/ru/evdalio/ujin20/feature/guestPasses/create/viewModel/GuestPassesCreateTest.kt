/*
 * Builds MainActivity with Robolectric after putting an opened session into the application's
 * singleton component. The create-wizard view models are then taken from a ViewModelProvider on
 * that activity, so they come from its factory. Choices made on the strategy and schedule view
 * models show up in GuestPassesCreateViewModel, which is why all three come from one provider. One
 * test creates a pass; the other shows that field errors keep the form from being sent.
 */
package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import app.ui.callbacks.ScheduleRefreshCoroutine
import auth.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import stubs.backend.BackendServer

/** The guest-pass create wizard, its view models built by MainActivity's factory, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GuestPassesCreateTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = server.stop()

    private fun activity(): MainActivity {
        val s = server.openSession("resident")
        // The session has to be in place before the activity is built, because activity() sets it
        // first and only then creates the activity.
        ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun aPassPutTogetherInTheWizardIsCreatedOnTheBackend() {
        val provider = ViewModelProvider(activity())
        val strategies = provider[GuestPassesCreateStrategyTypeViewModel::class.java]
        // The strategies come from the server, so the list is awaited before one is picked by its
        // title.
        awaitMain { strategies.uiState.value.strategies.isNotEmpty() }
        strategies.onSelect(strategies.uiState.value.strategies.first { it.title == "Temporary pass" })
        // The schedule is set on its own view model, and the stored dates below show that the
        // create view model used it.
        provider[GuestPassesCreateScheduleViewModel::class.java].setSchedule(1000L, 5000L)

        val vm = provider[GuestPassesCreateViewModel::class.java]
        // The header shows the chosen strategy's title.
        assertEquals("Temporary pass", vm.uiState.value.headerTitle)
        vm.onGuestFieldChanged("firstName", "Ivan")
        vm.onGuestFieldChanged("lastName", "Petrov")
        vm.onContactFieldChanged("phone", "+70000000001")
        vm.onCreateClicked()
        // shouldClose marks the wizard as finished, and the store is read only after it.
        awaitMain { vm.uiState.value.guestSection.shouldClose }
        val pass = synchronized(server.store) { server.store.guestPasses.single() }
        // The stored pass carries the typed names and phone and the schedule's two timestamps.
        assertEquals(listOf("Ivan", "Petrov", "+70000000001", 1000L, 5000L), listOf(pass.firstName, pass.lastName, pass.phone, pass.fromDate, pass.toDate))
    }

    @Test
    fun aFormWithoutContactOrWithDatesOutOfOrderIsNotSent() {
        val provider = ViewModelProvider(activity())
        val vm = provider[GuestPassesCreateViewModel::class.java]
        vm.onGuestFieldChanged("firstName", "Ivan")
        vm.onCreateClicked()
        // With only a first name filled, the one error is the missing phone.
        assertEquals(setOf("phone"), vm.uiState.value.fieldErrors.keys)

        // Typing the phone drops its error; a pass that ends before it starts is refused, and the schedule screen says so.
        vm.onContactFieldChanged("phone", "+70000000001")
        assertEquals(emptySet<String>(), vm.uiState.value.fieldErrors.keys)
        val schedule = provider[GuestPassesCreateScheduleViewModel::class.java]
        // The start of 5000 comes after the end of 1000, so the schedule ends before it starts.
        schedule.setSchedule(5000L, 1000L)
        ScheduleRefreshCoroutine(schedule).refresh()
        // Waiting for the new fromDate shows the refresh has reached the schedule's state before
        // its validity is read.
        awaitMain { schedule.uiState.value.fromDate == 5000L }
        assertEquals(false, schedule.uiState.value.isValid)
        vm.onCreateClicked()
        // The create view model now reports the schedule as the only error.
        assertEquals(setOf("schedule"), vm.uiState.value.fieldErrors.keys)
        // Neither attempt stored a pass on the server.
        assertEquals(0, synchronized(server.store) { server.store.guestPasses.size })
    }
}
