/*
 * Drives renting one area through RentBookingViewModel and MyRentRepository against the test
 * backend. The view model loads four hourly slots, two are selected, they are booked, and a reload
 * shows them as booked. The test then calls the repository directly to check refused bookings,
 * cancellation and repeating. The repository reaches the server through an ApiClient whose session
 * supplier reads the fixture's session flow, so the session must be set before the first request.
 */
package ru.evdalio.ujin20.feature.myRent.rentBooking.viewmodel

import api.requests.ApiClient
import app.timeslots.AvailableTimeSlot
import app.timeslots.BookedTimeSlot
import auth.AuthFixture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import myrent.MyRentRepository
import myrentremote.MyRentApi
import myrentremote.MyRentRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession
import stubs.backend.BookingStore

/** Renting a space: book a run of slots (total = count × price per slot), cancel it, repeat it. */
@RunWith(RobolectricTestRunner::class)
class RentBookingViewModelTest {
    /**
     * AuthFixture provides the server and the session flow that every request here reads.
     */
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun booksContiguousSlotsAtCountTimesPriceThenCancelsAndRepeats() = runBlocking {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        // Slot ids run from 1 to 4, and their times are derived from the id. Slot 1 is 10:00 to
        // 11:00 and slot 4 is 13:00 to 14:00.
        val slots = (1L..4L).map { BookingStore.RentSlot(it, "${9 + it}:00", "${10 + it}:00") }
        // Area 5 on 2030-02-01 uses 500 as the per-slot price that the booking total is checked
        // against.
        f.server.store.booking.areas += BookingStore.Area(5, 1, "Room A", "2030-02-01", 500, slots)
        val repo = MyRentRepository().apply {
            remoteDataSource = MyRentRemoteDataSource(ApiClient.create(MyRentApi::class.java) { f.sessions.session() })
        }
        val vm = RentBookingViewModel(repo)
        vm.load(5, "2030-02-01")
        // first suspends until a state holding all four slots arrives. withTimeout fails the test
        // after 5 seconds instead of letting it hang.
        withTimeout(5000) { vm.uiState.first { it.timeSlots.size == 4 } }
        // The slot row's taps select slots 2 and 3.
        vm.mutableUiState.value = vm.mutableUiState.value.let { st ->
            st.copy(timeSlots = st.timeSlots.map { (it as AvailableTimeSlot).copy(selected = it.id in 2L..3L) })
        }
        vm.book()
        val booked = withTimeout(5000) { vm.uiState.first { it.bookingId != null } }
        // Two selected slots at 500 each give 2 × 500 = 1000.
        assertEquals(1000, booked.totalPrice)

        vm.load(5, "2030-02-01")
        // The reload must show exactly the booked ids as BookedTimeSlot.
        val reloaded = withTimeout(5000) { vm.uiState.first { st -> st.timeSlots.any { it is BookedTimeSlot } } }
        assertEquals(listOf(2L, 3L), reloaded.timeSlots.filterIsInstance<BookedTimeSlot>().map { it.id })

        // A run with a gap, or a taken slot, is refused.
        assertTrue(repo.book(5, listOf(1, 4)) is NetworkApiResult.Failure)
        // Of the two refusals, ids 1 and 4 skip slots 2 and 3, and ids 3 and 4 include slot 3,
        // which the first booking already holds.
        assertTrue(repo.book(5, listOf(3, 4)) is NetworkApiResult.Failure)
        val id = booked.bookingId!!
        // Cancelling returns status 7. A second cancel of the same booking fails.
        assertEquals(7, (repo.cancelBooking(id) as NetworkApiResult.Success).data.status)
        assertTrue(repo.cancelBooking(id) is NetworkApiResult.Failure)
        // Repeating the cancelled booking gives back slots 2 and 3, price 1000 and status 2.
        val again = (repo.repeatBooking(id) as NetworkApiResult.Success).data
        assertEquals("[2, 3] 1000 2", "${again.slotIds} ${again.price} ${again.status}")
    }
}
