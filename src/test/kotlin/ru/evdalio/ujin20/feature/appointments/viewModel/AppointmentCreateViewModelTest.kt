/*
 * Runs AppointmentCreateViewModel and AppointmentCreateCommentViewModel on an
 * AppointmentsRepository that reads its session from the AuthFixture, with booking data put
 * straight into the server's store. A small NavHostController holding the two routes the flow
 * moves between lets chooseExecutor really navigate under Robolectric. Each step waits on uiState
 * with a five-second timeout rather than assuming a load has finished. The one test covers the
 * date list, executor filtering per slot, the missing-executor guard, creation, a comment with a
 * file, and a reload after a slot's only executor is booked.
 */
package ru.evdalio.ujin20.feature.appointments.viewModel

import android.content.Context
import android.net.Uri
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import appointmentcomment.Attachment
import appointmentdates.AppointmentDate
import auth.AuthFixture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import navigation.ActivityLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.appointments.data.AppointmentsRepository
import session.UserSession
import stubs.backend.BookingStore
import java.io.File

/** Booking an appointment (a date, a free slot, an executor free in it), then a comment with a photo, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppointmentCreateViewModelTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun booksAFreeSlotWithAnExecutorAndTheSlotIsTakenAfterwards() = runBlocking {
        val s = f.server.openSession("resident")
        // The repository gets the session through a lambda, so the session set here is the one it
        // sees on each call.
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val store = f.server.store.booking
        store.executors += listOf(BookingStore.Executor(1, "Anna"), BookingStore.Executor(2, "Oleg"))
        // Slot 10 can be served by executors 1 and 2, slot 11 only by executor 2. Booking executor
        // 2 in slot 11 is what later removes the second day.
        store.slots += listOf(BookingStore.Slot(10, "2030-01-10", "10:00", "10:30", listOf(1, 2)), BookingStore.Slot(11, "2030-01-11", "11:00", "11:30", listOf(2)))
        val controller = NavHostController(ApplicationProvider.getApplicationContext<Context>())
        controller.navigatorProvider.addNavigator(ComposeNavigator())
        // The graph holds only the routes the view model moves between. Their bodies are empty
        // because nothing is drawn.
        controller.graph = controller.createGraph(startDestination = "appointmentDateSelect") {
            composable("appointmentDateSelect") {}
            composable("appointmentExecutorSelect") {}
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = AppointmentsRepository({ f.sessions.session() }, context.contentResolver)
        val vm = AppointmentCreateViewModel(repository)

        vm.loadTimeslots()
        // Waiting for a finished load that also has a schedule skips the initial state. The first
        // schedule shown is for the earlier day, so only slot 10 appears.
        var state = withTimeout(5000) { vm.uiState.first { !it.isLoading && it.timeslotSchedule != null } }
        assertEquals(listOf("2030-01-10", "2030-01-11"), state.availableDates.map { it.date })
        assertEquals(listOf(10L), state.timeslotSchedule!!.slots.map { it.id })

        // AppointmentDate turns the day string into the Calendar that onDateSelected takes.
        vm.onDateSelected(AppointmentDate("2030-01-11").calendar!!)
        state = withTimeout(5000) { vm.uiState.first { it.timeslotSchedule?.date == "2030-01-11" } }
        val slot = state.timeslotSchedule!!.slots.single()
        // ActivityLauncher over the real controller lets the next line read the route
        // chooseExecutor navigated to.
        vm.chooseExecutor(slot, ActivityLauncher(controller))
        assertEquals("appointmentExecutorSelect", controller.currentDestination?.route)
        val executors = withTimeout(5000) { vm.uiState.first { it.executors.isNotEmpty() } }.executors
        // Only executor 2 is offered for slot 11, so a single name comes back.
        assertEquals(listOf("Oleg"), executors.map { it.name })

        // Without an executor nothing is sent.
        vm.create()
        // selectionError names the missing choice. The store is later shown to hold exactly one
        // appointment, so this create sent nothing.
        assertEquals("executor", vm.formState.value.selectionError)
        vm.selectExecutor(executors.single())
        // The comment is written into formState directly, as the text field would.
        vm.formState.value = vm.formState.value.copy(comment = "Knee")
        vm.create()
        // createdId is the booked appointment's id, which the comment view model below is given.
        val id = withTimeout(5000) { vm.uiState.first { it.createdId != null } }.createdId
        // Exactly one appointment was stored: slot 11, executor 2, the typed comment.
        assertEquals(listOf(Triple(11L, 2L, "Knee")), store.appointments.map { Triple(it.slotId, it.executorId, it.comment) })

        // A later comment with a photo goes to the booked appointment.
        val photo = File(context.cacheDir, "x-ray.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val comments = AppointmentCreateCommentViewModel(repository, id)
        // The text has surrounding spaces, and the assertion below expects them trimmed in what
        // the server stored.
        comments.uiState.value = comments.uiState.value.copy(comment = " See the photo ", attachments = listOf(Attachment(Uri.fromFile(photo), "x-ray.jpg")))
        comments.sendComment()
        // isSent is read as soon as sendComment returns, without waiting on the state.
        assertEquals(true, comments.uiState.value.isSent)
        val sent = store.appointments.single().comments.single()
        // Text, file name and byte count are joined into one string so a single assertion covers
        // all three. Three bytes were written above, hence the 3.
        assertEquals("See the photo x-ray.jpg 3", "${sent.text} ${sent.files.single().fileName} ${sent.files.single().bytes.size}")

        // Its only executor is taken, so the 11th is no longer offered.
        vm.loadTimeslots()
        // The wait is for a list of exactly one date, because an earlier emission can still carry
        // both days.
        state = withTimeout(5000) { vm.uiState.first { !it.isLoading && it.availableDates.size == 1 } }
        assertEquals("2030-01-10", state.availableDates.single().date)
    }
}
