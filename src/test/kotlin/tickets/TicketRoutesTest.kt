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

    /** As app.awaitText, with room for a loaded machine. */
    private fun await(text: String, substring: Boolean = false) =
        app.await { app.compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    @Test
    fun ticketsAreListedAndSearchedFromThreeCharacters() {
        val s = app.signIn(companyId = "c1")
        synchronized(app.backend.store) { listOf("Leaking pipe", "Broken door").forEach { app.backend.store.tickets.addTicket(s.userId, it, emptyList()) } }
        synchronized(app.backend.store) { app.backend.store.tickets.ticketCompanies += "c1" }
        app.open("ticketList")
        await("Broken door")
        app.compose.onNodeWithText("Поиск").performClick()
        app.compose.onNode(hasSetTextAction()).performTextInput("pi")
        app.compose.waitForIdle()
        assertTrue(gone("Leaking pipe"))
        app.compose.onNode(hasSetTextAction()).performTextInput("p")
        await("Leaking pipe")
        assertTrue(gone("Broken door"))
    }

    @Test
    fun newTicketIsSentAndOpened() {
        val s = app.signIn(companyId = "c1")
        app.open("ticketNew")
        app.compose.onNode(hasSetTextAction()).performTextInput("No hot water")
        app.compose.onNodeWithText("Отправить").performClick()
        await("No hot water")
        await("Прочитана")
        assertEquals(listOf("No hot water" to true), synchronized(app.backend.store) { app.backend.store.tickets.tickets.filter { it.first == s.userId }.map { it.second.text to it.second.isRead } })
    }

    @Test
    fun answerOnVerificationIsSentAndItsTicketOpened() {
        app.signIn(companyId = "c1")
        app.open("newTicketOnVerification")
        app.compose.onNode(hasSetTextAction()).performTextInput("Door fixed?")
        app.compose.onNodeWithText("Отправить").performClick()
        await("Заявка отправлена")
        app.compose.onNodeWithText("OK").performClick()
        await("Прочитана")
    }
}
