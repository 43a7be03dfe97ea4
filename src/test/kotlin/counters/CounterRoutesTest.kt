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

    /** As app.awaitText, with room for a loaded machine. */
    private fun await(text: String, substring: Boolean = false) =
        app.await { app.compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun send(value: String) {
        app.compose.onAllNodes(hasSetTextAction())[1].performTextInput(value)
        app.compose.onNodeWithText("Отправить").performClick()
    }

    @Test
    fun readingsAreSentListedAndFiltered() {
        app.signIn()
        app.open("countersSend", "water")
        send("10")
        await("Показание передано")
        app.open("countersSend", "water")
        send("9")
        // A reading below the last one is refused.
        await("reading below the last one", substring = true)
        app.open("countersSend", "water")
        send("12.5")
        await("Показание передано")
        app.open("countersList")
        await("Последнее показание: 12.5")
        app.compose.onNodeWithText("water").performClick()
        await("10.0")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextInput("11")
        app.await { app.compose.onAllNodesWithText("10.0").fetchSemanticsNodes().isEmpty() }
        await("12.5")
    }
}
