/*
 * Measures the width the toolbar gives its title when a back button sits on its left, on a density
 * 3 screen.
 */
package app.ui2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.evdalio.uikit.components.withHostActivity
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem

@RunWith(RobolectricTestRunner::class)
class ScreenToolbarTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    /** On a 360 dp wide screen of density 3 the title keeps 48 dp (the back button) + 16 dp clear on each side. */
    @Test
    @Config(qualifiers = "+xxhdpi")
    fun theTitleKeepsClearOfTheBackButtonInDpOnADenseScreen() {
        compose.setContent { AppTheme { ScreenToolbar(ToolbarItem.Back {}, ToolbarCenter.Title("Настройки"), ToolbarItem.None) } }
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the title's layout, whose constraints hold the
        // width the title was allowed, in px.
        compose.onNodeWithText("Настройки").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // The rule's density is 3 under xxhdpi, so 696 px, for example, turns back into 232 dp.
        val room = with(compose.density) { layouts.single().layoutInput.constraints.maxWidth.toDp() }
        // 360 − 2 × (48 + 16) = 232 dp; the 0.5 tolerance absorbs px rounding.
        assertEquals(360f - 2 * (48 + 16), room.value, 0.5f)
    }
}
