/*
 * Renders one AppTextField inside AppTheme on a host activity, types into it through its hint
 * text, then checks the last value handed to onValueChange.
 */
package textfields

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import inputtypes.NumberInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.uikit.components.withHostActivity
import ru.evdalio.uikit.theme.AppTheme

/** The app's text field shows (Material's own strings resolve) and hands on only what its input type lets through. */
@RunWith(RobolectricTestRunner::class)
class AppTextFieldTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    @Test
    fun typedTextGoesThroughTheInputTypeFilter() {
        var typed = ""
        compose.setContent {
            AppTheme { AppTextField(value = "", onValueChange = { typed = it }, inputType = NumberInput, hint = "Flat", isError = true) }
        }
        // NumberInput drops the letter out of "12a3", so the value that reaches typed ends as
        // "123".
        compose.onNodeWithText("Flat").performTextInput("12a3")
        assertEquals("123", typed)
    }
}
