/*
 * Seeds one area type with two rooms that share three slots. It opens the type, filters the rooms
 * by price and books two slots in the cheaper room. Then it cancels the booking from the list and
 * repeats it, checking the bookings in the store.
 */
package rent

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.BookingStore

/** Renting a space through its routes against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RentRoutesTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun areaTypeToFilteredSearchToBookedSlotsThenCancelAndRepeat() {
        app.signIn()
        val b = app.backend.store.booking
        b.areaTypes += BookingStore.AreaType(1, "Переговорная")
        // Slot ids 1 to 3 run from 10:00 to 13:00, one hour each; id 1 is 10:00 to 11:00.
        val slots = (1L..3L).map { BookingStore.RentSlot(it, "${9 + it}:00", "${10 + it}:00") }
        // Room A costs 500 a slot and Room B 1500, on the same date and slots.
        b.areas += listOf(BookingStore.Area(5, 1, "Room A", "2030-02-01", 500, slots), BookingStore.Area(6, 1, "Room B", "2030-02-01", 1500, slots))
        app.open("myRentHome")
        app.tap("Арендовать помещение")
        app.awaitText("Переговорная")
        app.tap("Переговорная")
        app.awaitText("Room B")

        // The filter: a price cap of 500 a slot leaves one room.
        app.tap("Фильтр")
        app.awaitText("до 500 ₽")
        app.tap("до 500 ₽")
        app.awaitText("Показать: 1")
        app.tap("Показать: 1")
        // The filter has applied once Room B is gone from the list.
        app.await { app.compose.onAllNodesWithText("Room B").fetchSemanticsNodes().isEmpty() }

        app.tap("Room A")
        app.awaitText("500 ₽ за слот")
        app.tap("Забронировать")
        // The test waits until the slot list shows before tapping.
        app.awaitText("11:00–12:00")
        // Two adjacent slots at 500 each.
        app.tap("10:00–11:00")
        app.tap("11:00–12:00")
        // Two slots at 500 each come to 1000.
        app.awaitText("Итого: 1000 ₽")
        app.tap("Забронировать")
        app.awaitText("Забронировано на 1000 ₽")
        // One booking holds slot ids 1 and 2, in the order they were tapped.
        assertEquals(listOf(listOf(1L, 2L)), b.bookings.map { it.slotIds })

        app.tap("Мои бронирования")
        app.awaitText("Отменить")
        app.tap("Отменить")
        app.awaitText("Повторить")
        app.tap("Повторить")
        app.await { b.bookings.size == 2 }
        // The cancelled booking and the repeated one differ in status, and the repeat is appended
        // as the second booking.
        assertEquals(listOf(7, 2), b.bookings.map { it.status })
    }
}
