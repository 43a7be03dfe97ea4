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
            if (synchronized(server.store) { done() }) return
            Thread.sleep(20)
        }
    }

    @Test
    fun ticketsListChecksFollowTheCompanyAndObject() = runBlocking {
        val tickets = TicketInteractor(session)
        val commerce = CommerceInteractor(session)
        assertFalse(tickets.checkTicketsAvailable().first())
        assertFalse(tickets.hasTickets().first())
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
        ChatTestGraph().use { chat ->
            val vm = TicketOnVerificationCreateViewModel(app, interactor, UploadFileUseCase(chat.context, chat.fileRepo), ChatsAuthFacade(chat.bridge))
            val uri = vm.createPhotoUri()
            assertEquals("${app.packageName}.provider", uri.authority)
            val ticket = runBlocking { interactor.sendAttachments("Broken door", listOf(TicketAttachment(uri, "door.jpg"))).first() }
            assertEquals(listOf("door.jpg"), ticket.files)
            vm.state.value = vm.state.value.copy(createdTicket = ticket, isSuccess = true)
            vm.onResultDialogClosed(true)
            waitFor { t.tickets.single().second.isRead }
            assertTrue(t.tickets.single().second.isRead)
            assertEquals(null, vm.state.value.createdTicket)
        }
    }

    @Test
    fun receiptsObjectsLoadWithTheDebtorsApart() {
        synchronized(server.store) { t.addObject(s.userId, "Flat 1", 0.0); t.addObject(s.userId, "Flat 2", 120.5); t.addObject(99, "Other", 5.0) }
        val vm = ObjectsMainViewModel(ReceiptsInteractor(session))
        waitFor { vm.uiState.value.isLoaded }
        assertEquals(listOf("Flat 1", "Flat 2"), vm.uiState.value.objects.map { it.address })
        assertEquals(listOf("Flat 2"), vm.uiState.value.debtors.map { it.address })
    }
}
