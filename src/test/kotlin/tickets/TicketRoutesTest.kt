/*
 * Drives the ticket screens of the running app through AppRule. Each test signs in, puts data into
 * the backend store, opens routes by name and waits for the screens' Russian texts. The store is
 * also used by the app's requests, so every direct read or write here runs inside
 * synchronized(app.backend.store).
 */
package tickets

import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketAttachmentData2

@RunWith(RobolectricTestRunner::class)
class TicketRoutesTest {
    @get:Rule val app = AppRule()


    /**
     * Checks only the current tree and does not wait, so callers idle the UI or wait for another
     * text first.
     */
    private fun gone(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    @Test
    fun ticketsAreListedOnlyWhereTakenAndSearchedFromThreeCharacters() {
        val s = app.signIn(companyId = "c1")
        // The tickets exist before company c1 may take tickets, so the first visit shows the
        // unavailable message instead of them.
        synchronized(app.backend.store) { listOf("Leaking pipe", "Broken door").forEach { app.backend.store.tickets.addTicket(s.userId, it, emptyList()) } }
        app.open("ticketList")
        app.awaitText("Заявки недоступны")
        // Adding c1 to ticketCompanies allows the list, and the route is opened again so the
        // screen loads anew.
        synchronized(app.backend.store) { app.backend.store.tickets.ticketCompanies += "c1" }
        app.open("ticketList")
        app.awaitText("Broken door")
        app.tap("Поиск")
        // With only two characters typed, "Leaking pipe" is gone too: results show from the third
        // character.
        app.compose.onNode(hasSetTextAction()).performTextInput("pi")
        app.compose.waitForIdle()
        assertTrue(gone("Leaking pipe"))
        // The third character makes "pip", which matches "Leaking pipe" but not "Broken door".
        app.compose.onNode(hasSetTextAction()).performTextInput("p")
        app.awaitText("Leaking pipe")
        assertTrue(gone("Broken door"))
    }

    /** Two tickets in a row: the second form starts with no files, and each ticket is sent with its own. */
    @Test
    fun newTicketsAreSentAndOpenedEachWithItsOwnFiles() {
        val s = app.signIn(companyId = "c1")
        app.open("ticketNew")
        // The attach-files screen's Done puts the uploaded photo on the activity's form (TicketsJobsTest).
        val form = ViewModelProvider(app.compose.activity)[TicketCreateViewModel::class.java]
        form.state.value = form.state.value.copy(attachments = mapOf("files" to listOf(TicketAttachmentData2(Uri.EMPTY, "radiator.jpg", uploadedId = 1))))
        app.awaitText("Файлов: 1")
        app.compose.onNode(hasSetTextAction()).performTextInput("No hot water")
        app.tap("Отправить")
        app.awaitText("Прочитана")
        app.open("ticketNew")
        // The second visit must start at zero files, so the first ticket's attachment is not
        // carried over.
        app.awaitText("Файлов: 0")
        app.compose.onNode(hasSetTextAction()).performTextInput("Door code panel broken")
        app.tap("Отправить")
        app.awaitText("Door code panel broken")
        app.awaitText("Прочитана")
        // Both tickets are expected in sending order, each read and each holding only its own file
        // names.
        assertEquals(
            listOf(Triple("No hot water", true, listOf("radiator.jpg")), Triple("Door code panel broken", true, emptyList())),
            synchronized(app.backend.store) { app.backend.store.tickets.tickets.filter { it.first == s.userId }.map { Triple(it.second.text, it.second.isRead, it.second.files) } },
        )
    }

    @Test
    fun answerOnVerificationIsSentAndItsTicketOpened() {
        app.signIn(companyId = "c1")
        app.open("newTicketOnVerification")
        app.compose.onNode(hasSetTextAction()).performTextInput("Door fixed?")
        app.tap("Отправить")
        // Sending an answer shows a confirmation dialog, and its OK leads on to the ticket,
        // recognised by its status text.
        app.awaitText("Заявка отправлена")
        app.tap("OK")
        app.awaitText("Прочитана")
    }
}
