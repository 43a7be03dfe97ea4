/*
 * Covers ticket and receipt view models against the stub backend. The tests check ticket
 * availability for the company and object, creating a ticket with photos, loading receipt objects,
 * and attaching picked files to a new ticket. All tests share one session for user resident in
 * company c1, and the store's ticket section. The two upload tests run inside ChatTestGraph and
 * call its auth before any send that uploads through UploadFileUseCase.
 */
package ru.evdalio.ujin20.feature.tickets.viewModel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import chatauth.ChatsAuthFacade
import interactors.CommerceInteractor
import interactors.TicketInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import receipts.ReceiptsInteractor
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.UploadFileUseCase
import ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel
import session.UserSession
import stubs.backend.BackendServer
import uistate.TicketAttachment
import uitext.ResourceId
import res.R
import android.content.Context
import android.net.Uri
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import navigation.ActivityLauncher
import java.io.File
import ru.evdalio.ujin20.feature.main.forgetFileProviderRoots

@RunWith(RobolectricTestRunner::class)
class TicketsJobsTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident", "c1")
    private val session = UserSession(s.token, s.sessionId, s.userId, s.companyId)
    private val t = server.store.tickets

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is evaluated while holding the store's monitor, the same lock the
            // other direct store accesses here use.
            if (synchronized(server.store) { done() }) return
            Thread.sleep(20)
        }
    }

    @Test
    fun ticketsListChecksFollowTheCompanyAndObject() = runBlocking {
        val tickets = TicketInteractor(session)
        val commerce = CommerceInteractor(session)
        // Both checks are false until company c1 is enabled and the user has a ticket.
        assertFalse(tickets.checkTicketsAvailable().first())
        assertFalse(tickets.hasTickets().first())
        // Enables tickets for c1 and turns them off for object 7. The check with no object is then
        // true, and the one for object 7 is false.
        synchronized(server.store) { t.ticketCompanies += "c1"; t.ticketsOffObjects += 7L }
        assertTrue(tickets.checkTicketsAvailable().first())
        assertTrue(commerce.checkTicketsEnabled(null).first())
        assertFalse(commerce.checkTicketsEnabled(7L).first())
        synchronized(server.store) { t.addTicket(s.userId, "Leak", emptyList()) }
        assertTrue(tickets.hasTickets().first())
    }

    @Test
    fun ticketWithAPhotoIsCreatedAndOpened() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val interactor = TicketInteractor(session)
        forgetFileProviderRoots()
        ChatTestGraph().use { chat ->
            val vm = TicketOnVerificationCreateViewModel(app, interactor, UploadFileUseCase(chat.context, chat.fileRepo), ChatsAuthFacade(chat.bridge))
            val uri = vm.createPhotoUri()
            // The photo URI comes from the app's file provider, whose authority is the package
            // name followed by .provider.
            assertEquals("${app.packageName}.provider", uri.authority)
            // Writes three bytes into filesDir under the URI's last path segment, so the photo
            // behind the URI exists.
            uri.path.let { File(app.filesDir, it!!.substringAfterLast('/')).writeBytes(byteArrayOf(1, 2, 3)) }
            runBlocking { chat.auth("resident-token") }
            // Points at a file that is never written, so its upload fails.
            val gone = TicketAttachment(Uri.fromFile(File(app.filesDir, "gone.jpg")), "gone.jpg")
            vm.state.value = vm.state.value.copy(answer = "Broken door", attachments = listOf(TicketAttachment(uri, "door.jpg"), gone))
            // One of the two attachments fails, so no ticket is stored and a single failure
            // message is replayed.
            vm.send()
            waitFor { !vm.state.value.isUploading }
            assertEquals(emptyList<Any?>(), synchronized(server.store) { t.tickets.toList() })
            assertEquals(listOf(ResourceId(R.string.ticket_send_attachments_fail)), vm.messages.replayCache)
            // Empties the replay cache so that the retry's messages are checked from nothing.
            vm.clearMessages()
            vm.state.value = vm.state.value.copy(attachments = listOf(TicketAttachment(uri, "door.jpg")))
            vm.send()
            waitFor { vm.state.value.isSuccess }
            assertEquals(listOf("door.jpg"), vm.state.value.createdTicket?.files)
            assertEquals(emptyList<Any?>(), vm.messages.replayCache)
            // Closing the result dialog with true is expected to mark the created ticket read on
            // the server and clear createdTicket.
            vm.onResultDialogClosed(true)
            waitFor { t.tickets.single().second.isRead }
            assertTrue(t.tickets.single().second.isRead)
            assertEquals(null, vm.state.value.createdTicket)
        }
    }

    @Test
    fun receiptsObjectsLoadWithTheDebtorsApart() {
        // Two objects for this user, one with 120.5 owed, and one for user 99 that must not
        // appear. filteredItems is expected to hold only the one with 120.5.
        synchronized(server.store) { t.addObject(s.userId, "Flat 1", 0.0); t.addObject(s.userId, "Flat 2", 120.5); t.addObject(99, "Other", 5.0) }
        val vm = ObjectsMainViewModel(ReceiptsInteractor(session))
        waitFor { vm.uiState.value.isLoaded }
        assertEquals(listOf("Flat 1", "Flat 2"), vm.uiState.value.items.map { it.address })
        assertEquals(listOf("Flat 2"), vm.uiState.value.filteredItems.map { it.address })
    }

    @Test
    fun pickedFilesAreUploadedAndSentWithTheNewTicket() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A NavHostController with two compose routes, already moved to the attach screen. This
        // lets the test see onDoneClick return to ticketNew.
        val nav = NavHostController(app).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "ticketNew") { composable("ticketNew") {}; composable("ticketAttachFiles") {} }
            navigate("ticketAttachFiles")
        }
        val photo = File(app.filesDir, "meter.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ChatTestGraph().use { chat ->
            runBlocking { chat.auth("resident-token") }
            val form = TicketCreateViewModel(TicketInteractor(session))
            // Selects the field that the attachments will be filed under.
            form.selectField("default_field_id")
            val vm = TicketFilesAttachViewModel(UploadFileUseCase(chat.context, chat.fileRepo))
            vm.init("Meter", emptyList())
            vm.onAddFileClick()
            vm.setFilePickerVisible(true)
            // One real file and one missing file: the first uploads, and the second is flagged
            // with an error.
            vm.onFilesPicked(listOf(Uri.fromFile(photo) to "meter.jpg", Uri.fromFile(File(app.filesDir, "gone.jpg")) to "gone.jpg"))
            waitFor { !vm.state.value.isLoading }
            assertEquals(listOf(false, true), vm.state.value.attachments.map { it.hasError })
            // With a failed attachment in the list, Done is disabled, yet onDoneClick below still
            // passes the good file to the form's selected field.
            assertFalse(vm.state.value.isDoneEnabled)
            vm.onDoneClick(form, ActivityLauncher(nav))
            assertEquals("ticketNew", nav.currentDestination?.route)
            assertEquals(listOf("meter.jpg"), form.state.value.attachments["default_field_id"]?.map { it.fileName })
            // send returns true, and the stored ticket carries the uploaded file name.
            assertTrue(runBlocking { form.send("Meter") })
            assertEquals(listOf("meter.jpg"), t.tickets.single().second.files)
        }
    }
}
