package ru.evdalio.uikit.components

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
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
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.uikit.theme.AppTheme

/** The screens rely on PrimaryButton taking clicks only in the default state. */
@RunWith(RobolectricTestRunner::class)
class PrimaryButtonTest {

    private val compose = createComposeRule()

    // The manifest declares no host activity for createComposeRule, so the test registers one.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    @Test
    fun onlyTheDefaultStateFiresOnClick() {
        var clicks = 0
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
        compose.onNodeWithText("Next").assertIsNotEnabled().performClick()
        assertEquals(1, clicks)

        // Loading hides the text behind a spinner and takes no clicks, whatever the state says.
        state = ButtonState.DEFAULT
        isLoading = true
        compose.onNodeWithText("Next").assertDoesNotExist()
        compose.onNodeWithTag(LOADER_TEST_TAG, useUnmergedTree = true).assertExists()
        compose.onNodeWithTag(LOADER_TEST_TAG, useUnmergedTree = true).performClick()
        assertEquals(1, clicks)
    }
}
