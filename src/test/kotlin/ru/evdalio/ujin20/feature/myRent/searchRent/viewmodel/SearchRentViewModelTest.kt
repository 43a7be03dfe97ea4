/*
 * Exercises the rent filter of SearchRentViewModel inside a signed-in Robolectric activity.
 * Editing a maximum price updates the count on the show button without applying the filter, and
 * restoring drops unapplied edits. Applying narrows the area list, and resetting widens it again.
 * The store holds areas priced 400, 900 and 300, and awaitMain waits for each asynchronous load
 * before the next step.
 */
package ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import api.requests.ApiSettings
import auth.awaitMain
import navigation.ActivityLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.signedInActivity
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.RentFilterSection.Kind.MAX_PRICE
import stubs.backend.BackendServer
import stubs.backend.BookingStore

/** The rent filter sheet: the button counts what the edits find, closing drops them, apply and reset search again. */
@RunWith(RobolectricTestRunner::class)
class SearchRentViewModelTest {
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = backend.stop()

    @Test
    fun filterCountsAppliesAndResets() {
        val b = backend.store.booking
        b.areaTypes += listOf(BookingStore.AreaType(1, "Meeting room"), BookingStore.AreaType(2, "Hall"))
        val slot = listOf(BookingStore.RentSlot(1, "10:00", "11:00"))
        b.areas += listOf(BookingStore.Area(5, 1, "Room A", "2030-02-01", 400, slot), BookingStore.Area(6, 1, "Room B", "2030-02-01", 900, slot),
            BookingStore.Area(7, 2, "Hall", "2030-02-01", 300, slot))
        // signedInActivity returns an activity tied to this backend. The view model is taken from
        // that activity's ViewModelProvider.
        val (activity, _) = signedInActivity(backend)
        val vm = ViewModelProvider(activity)[SearchRentViewModel::class.java]
        val navigator = ActivityLauncher(NavHostController(activity))
        // Type 1 yields Room A and Room B. Hall is type 2 and appears only once the reset lifts
        // the type filter.
        vm.load(typeId = 1)
        awaitMain { vm.state.value.areas.size == 2 }
        assertEquals(listOf("Room A", "Room B"), vm.state.value.areas.map { it.title })

        // A 500 cap keeps Room A at 400 and drops Room B at 900, so the button text carries the
        // count 1.
        vm.onOptionClick(MAX_PRICE, 500)
        vm.onFilterChanged()
        awaitMain { vm.state.value.buttonText == "Показать: 1" }
        // restoreFilter discards the edited but unapplied selection, so MAX_PRICE ends up empty.
        vm.restoreFilter()
        assertEquals(emptySet<Long>(), vm.state.value.filter!!.selected(MAX_PRICE))

        vm.onOptionClick(MAX_PRICE, 500)
        // Applying the same 500 cap searches again and leaves only Room A.
        vm.applyFilter(navigator)
        awaitMain { vm.state.value.areas.size == 1 }
        assertEquals("Room A", vm.state.value.areas.single().title)
        // Reset searches without the cap or the type, and all three areas come back.
        vm.resetFilter(navigator)
        awaitMain { vm.state.value.areas.size == 3 }
        vm.restoreFilter()
        // Restoring after the reset finds no saved selection at all, so the reset also cleared the
        // applied filter.
        assertEquals(emptyMap<RentFilterSection.Kind, Set<Long>>(), vm.state.value.filter!!.selectedOptions)
    }
}
