/*
 * Checks that a saved events filter narrows what SmartHomeEventsViewModel loads, and how the
 * filter screen's apply status and reset flag follow the difference from the saved filter. Both
 * view models share one EventsInteractor, so each saveFilter call changes what a later
 * updateButtons compares against.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.events

import android.os.Looper
import api.requests.ApiSettings
import data.EventsFilter
import data.EventsInteractor
import eventstate.EventFilterItem
import eventstate.EventFilterState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import status.ConnectionStatus
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SmartHomeEventsTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")

    @After
    fun stop() = server.stop()

    @Test
    fun theSavedFilterNarrowsTheEventsAndKeepsResetAvailable() {
        val home = server.store.smartHome
        home.addEvent(s.userId, 1000, "Door opened", 1, "Security")
        home.addEvent(s.userId, 2000, "Leak", 2, "Water")
        home.addEvent(s.userId, 3000, "Door closed", 1, "Security")
        val interactor = EventsInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId), RuntimeEnvironment.getApplication())
        // Traced against the three events, only Door closed is expected to remain. It is the one
        // kind 1 event past 1500, while Door opened is at 1000 and Leak is kind 2.
        interactor.saveFilter(EventsFilter(1500, null, listOf(1)))

        val events = SmartHomeEventsViewModel(interactor)
        // Polls up to 250 rounds. Each round idles the Robolectric main looper so posted state
        // updates run, then sleeps 20 ms.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (events.state.value.events != null) return@repeat
            Thread.sleep(20)
        }
        assertEquals(listOf("Door closed"), events.state.value.events?.map { it.title })

        // Every kind selected and no dates: only the saved filter makes it a change.
        val filter = SmartHomeEventsFilterViewModel(interactor)
        val all = listOf(EventFilterItem(1, "Security", true), EventFilterItem(2, "Water", true))
        // Every kind is selected and no dates are set, matching an unfiltered state.
        filter.state.value = EventFilterState(items = all)
        runBlocking { filter.updateButtons() }
        assertEquals(ConnectionStatus.DEFAULT to true, filter.state.value.applyStatus to filter.state.value.canReset)

        // With no saved filter, the all-selected state is no change at all, so apply is DISABLED
        // and reset is off.
        interactor.saveFilter(null)
        runBlocking { filter.updateButtons() }
        assertEquals(ConnectionStatus.DISABLED to false, filter.state.value.applyStatus to filter.state.value.canReset)

        // A change with nothing selected can be reset but not applied.
        filter.state.value = filter.state.value.copy(items = all.map { it.copy(selected = false) })
        runBlocking { filter.updateButtons() }
        assertEquals(ConnectionStatus.DISABLED to true, filter.state.value.applyStatus to filter.state.value.canReset)
    }
}
