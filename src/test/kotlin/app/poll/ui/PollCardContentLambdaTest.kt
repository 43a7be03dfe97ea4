/*
 * Renders a single PollCardContentLambda inside AppTheme, hosted by the activity that
 * withHostActivity chains around the compose rule. It checks the title and the days-left text,
 * then checks that a tap calls the card's lambda exactly once.
 */
package app.poll.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.uikit.components.withHostActivity
import ru.evdalio.uikit.theme.AppTheme

/** A poll card stored as content shows the poll, the days left (rounded up) and opens the poll on a tap. */
@RunWith(RobolectricTestRunner::class)
class PollCardContentLambdaTest {
    /**
     * This rule is not annotated itself; it only runs through the chain below, which sets up the
     * host activity around it.
     */
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    @Test
    fun showsThePollAndOpensItOnTap() {
        var opened = 0
        // 30 hours left is 1.25 days, which rounds up to 2 and gives "Осталось 2 дня".
        val card = PollCardContentLambda("Playground", "Where to put the swings", TimeUnit.HOURS.toMillis(30), 0.4f, 0L, 0L) { opened++ }
        compose.setContent { AppTheme { card() } }

        compose.onNodeWithText("Where to put the swings").assertExists()
        compose.onNodeWithText("Осталось 2 дня").assertExists()
        // A tap on the card's first text calls the lambda, and the counter shows it ran once.
        compose.onNodeWithText("Playground").performClick()
        assertEquals(1, opened)
    }
}
