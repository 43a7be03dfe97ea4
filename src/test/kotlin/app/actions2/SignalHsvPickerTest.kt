/*
 * Compose tests of the HSV signal control drawn by renderSignalHsv. One test opens its colour
 * editor and applies it unchanged; the other moves the brightness slider. Each test collects every
 * hue, saturation and value triple the control passes to its callback.
 */
package app.actions2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import dialogs.DialogHostContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.uikit.components.withHostActivity
import ru.evdalio.uikit.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class SignalHsvPickerTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    @Test
    fun theEditorOpensOnTheSignalsColourAndHandsItOn() {
        val changes = mutableListOf<Triple<Float, Float, Float>>()
        compose.setContent {
            AppTheme {
                renderSignalHsv(SignalType.HSV("hsv", "Strip", "120,50,80"), false) { h, s, v -> changes += Triple(h, s, v) }
                // The dialog host is composed beside the control so the editor that the button
                // opens has a place to show.
                DialogHostContent()
            }
        }
        compose.onNodeWithText("Изменить цвет").performClick()
        compose.onNodeWithText("Применить").performClick()
        compose.runOnIdle { assertEquals(listOf(Triple(120f, 50f, 80f)), changes) }
    }

    @Test
    fun theBrightnessSliderStopsOnWholePercents() {
        val changes = mutableListOf<Triple<Float, Float, Float>>()
        compose.setContent {
            AppTheme { renderSignalHsv(SignalType.HSV("hsv", "Strip", "120,50,80"), false) { h, s, v -> changes += Triple(h, s, v) } }
        }
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(37.3f) }
        // The slider value 37.3 is reported as 37, while hue 120 and saturation 50 come unchanged
        // from the signal's value.
        compose.runOnIdle { assertEquals(listOf(Triple(120f, 50f, 37f)), changes) }
    }
}
