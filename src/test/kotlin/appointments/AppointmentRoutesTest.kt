package appointments

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.BookingStore
import java.io.File

/** Booking an appointment through its routes against the backend stand-in, then its comment and files. */
@RunWith(RobolectricTestRunner::class)
class AppointmentRoutesTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun dateSlotExecutorCommentThenOpenAFileAndCancel() {
        app.signIn()
        val b = app.backend.store.booking
        b.executors += listOf(BookingStore.Executor(1, "Anna"), BookingStore.Executor(2, "Oleg"))
        b.slots += listOf(BookingStore.Slot(10, "2030-01-10", "10:00", "10:30", listOf(1)), BookingStore.Slot(11, "2030-01-11", "11:00", "11:30", listOf(1, 2)))
        app.open("appointmentsList")
        app.tap("Записаться")
        app.awaitText("10:00 – 10:30")
        // Another date, from the date picker that the slots' title opens: its slots replace the first date's.
        app.tap("Свободное время")
        app.await { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(2030, 0, 11)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        app.awaitText("11:00 – 11:30")
        app.tap("11:00 – 11:30")
        app.tap("Выбрать исполнителя")
        app.awaitText("Oleg")
        app.tap("Oleg")
        app.tap("Комментарий")
        app.compose.onNode(hasSetTextAction()).performTextInput("Knee")
        app.tap("Готово")
        app.awaitText("Knee")
        app.tap("Записаться")
        app.awaitText("Запись подтверждена")
        val booked = b.appointments.single()
        assertEquals(listOf(11L, 2L), listOf(booked.slotId, booked.executorId))
        assertEquals("Knee", booked.comment)

        // A later comment goes to the booked appointment; its files open from the info screen.
        booked.comments += BookingStore.Comment("scan", listOf(BookingStore.File("scan.pdf", "appointments/${booked.id}/files/file0", byteArrayOf(1, 2))))
        app.tap("Комментарий")
        app.compose.onNode(hasSetTextAction()).performTextInput("Thanks")
        app.tap("Готово")
        app.awaitText("scan.pdf")
        assertEquals(listOf("scan", "Thanks"), booked.comments.map { it.text })
        // The file is saved to the cache folder, then handed to a viewer.
        app.tap("scan.pdf")
        val saved = File(app.compose.activity.cacheDir, "scan.pdf")
        app.await { saved.exists() }
        assertEquals(listOf<Byte>(1, 2), saved.readBytes().toList())

        app.tap("Отменить запись")
        app.awaitText("Запись отменена")
        assertEquals("cancelled", booked.status)
    }
}
