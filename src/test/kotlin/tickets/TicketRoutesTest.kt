package tickets

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule

@RunWith(RobolectricTestRunner::class)
class TicketRoutesTest {
    @get:Rule val app = AppRule()


    private fun gone(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    @Test
    fun ticketsAreListedOnlyWhereTakenAndSearchedFromThreeCharacters() {
        val s = app.signIn(companyId = "c1")
        synchronized(app.backend.store) { listOf("Leaking pipe", "Broken door").forEach { app.backend.store.tickets.addTicket(s.userId, it, emptyList()) } }
        app.open("ticketList")
        app.awaitText("Заявки недоступны")
        synchronized(app.backend.store) { app.backend.store.tickets.ticketCompanies += "c1" }
        app.open("ticketList")
        app.awaitText("Broken door")
        app.tap("Поиск")
        app.compose.onNode(hasSetTextAction()).performTextInput("pi")
        app.compose.waitForIdle()
        assertTrue(gone("Leaking pipe"))
        app.compose.onNode(hasSetTextAction()).performTextInput("p")
        app.awaitText("Leaking pipe")
        assertTrue(gone("Broken door"))
    }

    @Test
    fun newTicketIsSentAndOpened() {
        val s = app.signIn(companyId = "c1")
        app.open("ticketNew")
        app.compose.onNode(hasSetTextAction()).performTextInput("No hot water")
        app.tap("Отправить")
        app.awaitText("No hot water")
        app.awaitText("Прочитана")
        assertEquals(listOf("No hot water" to true), synchronized(app.backend.store) { app.backend.store.tickets.tickets.filter { it.first == s.userId }.map { it.second.text to it.second.isRead } })
    }

    @Test
    fun answerOnVerificationIsSentAndItsTicketOpened() {
        app.signIn(companyId = "c1")
        app.open("newTicketOnVerification")
        app.compose.onNode(hasSetTextAction()).performTextInput("Door fixed?")
        app.tap("Отправить")
        app.awaitText("Заявка отправлена")
        app.tap("OK")
        app.awaitText("Прочитана")
    }
}
