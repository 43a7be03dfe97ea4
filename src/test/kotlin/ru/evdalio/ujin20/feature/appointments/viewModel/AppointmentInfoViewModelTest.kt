/*
 * Sets up a booked appointment only through AppointmentsRepository calls, then drives
 * AppointmentInfoViewModel on it: load, ask to open a file, download it into a folder the test
 * owns, and cancel. Setup results are cast to NetworkApiResult.Success, so a failed call ends the
 * test with a ClassCastException rather than an assertion message. The slot's day is read through
 * repository.dates before and after cancelling, to show that cancelling frees the only executor
 * again.
 */
package ru.evdalio.ujin20.feature.appointments.viewModel

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import appointmentcomment.Attachment
import auth.AuthFixture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.appointments.data.AppointmentsRepository
import session.UserSession
import stubs.backend.BookingStore
import java.io.File

/** A booked appointment's info: open an attached file, then cancel it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppointmentInfoViewModelTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun opensAnAttachedFileThenCancelsAndTheSlotIsFreeAgain() = runBlocking {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val store = f.server.store.booking
        store.executors += BookingStore.Executor(1, "Anna")
        store.slots += BookingStore.Slot(10, "2030-01-10", "10:00", "10:30", listOf(1))
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = AppointmentsRepository({ f.sessions.session() }, context.contentResolver)
        // One slot with one executor was seeded, so single() holds for both lookups.
        val slot = (repository.timeslots("2030-01-10") as NetworkApiResult.Success).data.slots.single()
        val executor = (repository.executors(slot) as NetworkApiResult.Success).data.single()
        // The appointment is created with an empty comment; the file is attached by the separate
        // comment call that follows.
        val id = (repository.create(slot, executor, "") as NetworkApiResult.Success).data.id
        val scan = File(context.cacheDir, "scan.pdf").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        repository.comment(id, "", listOf(Attachment(Uri.fromFile(scan), "scan.pdf")))
        // With its only executor booked, the day is missing from dates(). The last assertion
        // compares against this.
        assertEquals(emptyList<String>(), (repository.dates() as NetworkApiResult.Success).data)

        val downloads = File(context.filesDir, "downloads").apply { mkdirs() }
        // The view model is handed the folder to download into, so the test can read the result
        // from there.
        val vm = AppointmentInfoViewModel(repository, downloads)
        vm.load(id)
        val file = withTimeout(5000) { vm.state.first { it.info != null } }.info!!.files.single()
        vm.openFile(file.fileUrl, file.fileName)
        // openFile only raises the permission request here. The downloaded field is first filled
        // by the downloadFile call below.
        assertEquals(true, vm.state.value.isPermissionRequested)
        // Once the permission is answered the screen downloads it.
        vm.downloadFile(file.fileName, file.fileUrl)
        // The downloaded bytes equal the ones attached, so the file came through the server
        // unchanged.
        assertArrayEquals(byteArrayOf(7, 8, 9), vm.state.value.downloaded!!.readBytes())

        vm.cancelAppointment()
        // The cancelled status is awaited on the state rather than read straight after the call.
        assertEquals("cancelled", withTimeout(5000) { vm.state.first { it.info?.status == "cancelled" } }.info!!.status)
        assertEquals(listOf("2030-01-10"), (repository.dates() as NetworkApiResult.Success).data)
    }
}
