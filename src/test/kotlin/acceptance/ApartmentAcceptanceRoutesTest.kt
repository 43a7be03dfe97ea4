/*
 * Drives the flat acceptance flow through AppRule. It seeds a flat and three slots in the backend
 * store, opens the route, picks a slot, books it and confirms, then checks the booking the store
 * holds.
 */
package acceptance

import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.AcceptanceRoutes

/** Accepting a new flat: an inspection slot booked, then the booking confirmed. */
@RunWith(RobolectricTestRunner::class)
class ApartmentAcceptanceRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun booksAnInspectionSlotAndConfirmsIt() {
        val s = app.signIn()
        val d = AcceptanceRoutes.data(app.backend.store)
        d.addFlat(s.userId, "Park Towers, flat 12")
        d.addSlot("1 March, 10:00")
        val slot = d.addSlot("1 March, 12:00")
        // The third slot is marked disabled after it is added, so it exists in the store but must
        // not be listed.
        d.addSlot("2 March, 10:00").status = "disabled"

        app.open("apartmentAcceptanceMain")
        app.awaitText("1 March, 10:00")
        // A slot taken by someone else is not offered.
        assertEquals(0, app.compose.onAllNodesWithText("2 March, 10:00").fetchSemanticsNodes().size)
        app.tap("1 March, 12:00")
        app.tap("Записаться")
        app.awaitText("Время: 1 March, 12:00")
        app.tap("Подтвердить")
        app.awaitText("Приёмка подтверждена")
        // The booking is keyed by user id and must point at the 12:00 slot with status confirmed.
        assertEquals(listOf(slot.id, "confirmed"), d.bookings.getValue(s.userId).let { listOf(it.timeSlotId, it.status) })
    }
}
