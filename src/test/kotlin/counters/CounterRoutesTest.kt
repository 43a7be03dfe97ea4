/*
 * Drives the counter screens through AppRule for a counter named "water". It sends readings,
 * checks that a reading lower than the last one is refused, and lists the readings. It then
 * filters one counter's history by typing into the first text field and finally deletes every
 * reading. Each send reopens the send route by name instead of navigating back.
 */
package counters

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule

@RunWith(RobolectricTestRunner::class)
class CounterRoutesTest {
    @get:Rule val app = AppRule()

    /**
     * Types into the second node that has a set-text action and then taps the send button; the
     * first such node is a different field.
     */
    private fun send(value: String) {
        app.compose.onAllNodes(hasSetTextAction())[1].performTextInput(value)
        app.tap("Отправить")
    }

    @Test
    fun readingsAreSentListedFilteredAndReset() {
        app.signIn()
        app.open("countersSend", "water")
        send("10")
        app.awaitText("Показание передано")
        app.open("countersSend", "water")
        send("9")
        // A reading below the last one is refused.
        app.awaitText("reading below the last one", substring = true)
        app.open("countersSend", "water")
        send("12.5")
        app.awaitText("Показание передано")
        app.open("countersList")
        app.awaitText("Последнее показание: 12.5")
        app.tap("water")
        // The first accepted reading, 10, is shown with one decimal as 10.0.
        app.awaitText("10.0")
        // Typing 11 into the first field has to hide 10.0 while 12.5 stays listed.
        app.compose.onAllNodes(hasSetTextAction())[0].performTextInput("11")
        // app.await polls this condition until no node with the text 10.0 is left.
        app.await { app.compose.onAllNodesWithText("10.0").fetchSemanticsNodes().isEmpty() }
        app.awaitText("12.5")
        app.open("countersList")
        app.awaitText("Удалить все показания")
        app.tap("Удалить все показания")
        // Once every reading is deleted, the list falls back to its empty-state text.
        app.awaitText("Счётчиков пока нет")
    }
}
