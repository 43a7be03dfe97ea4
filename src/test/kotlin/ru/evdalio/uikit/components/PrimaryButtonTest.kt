/*
 * Renders PrimaryButton under AppTheme, with its state and isLoading held in mutableStateOf.
 * Reassigning those variables recomposes the same button between assertions. A counter records
 * which clicks reach onClick: the test expects one in DEFAULT, none in DISABLED and none while
 * loading.
 */
package ru.evdalio.uikit.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.uikit.theme.AppTheme

/** The screens rely on PrimaryButton taking clicks only in the default state. */
@RunWith(RobolectricTestRunner::class)
class PrimaryButtonTest {

    private val compose = createComposeRule()

    /**
     * The chain, not the bare compose rule, must be the rule; otherwise the compose rule has no
     * registered activity to start.
     */
    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    @Test
    fun onlyTheDefaultStateFiresOnClick() {
        var clicks = 0
        // Because these are snapshot state, the assignments further down change what the already
        // set content shows.
        var state by mutableStateOf(ButtonState.DEFAULT)
        var isLoading by mutableStateOf(false)
        compose.setContent {
            AppTheme {
                PrimaryButton(text = "Next", state = state, isLoading = isLoading, onClick = { clicks++ })
            }
        }

        compose.onNodeWithText("Next").assertIsEnabled().performClick()
        assertEquals(1, clicks)

        state = ButtonState.DISABLED
        // The click is still performed on the disabled node, and the count staying at 1 is what
        // shows the button ignores it.
        compose.onNodeWithText("Next").assertIsNotEnabled().performClick()
        assertEquals(1, clicks)

        // Loading hides the text behind a spinner and takes no clicks, whatever the state says.
        state = ButtonState.DEFAULT
        isLoading = true
        compose.onNodeWithText("Next").assertDoesNotExist()
        // useUnmergedTree is passed so the loader's tag is looked up in the unmerged tree, where a
        // child's own tag can be matched.
        compose.onNodeWithTag(LOADER_TEST_TAG, useUnmergedTree = true).assertExists()
        compose.onNodeWithTag(LOADER_TEST_TAG, useUnmergedTree = true).performClick()
        // The count is still 1 after the click on the loader.
        assertEquals(1, clicks)
    }
}
