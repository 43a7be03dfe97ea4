package ui.signal.color

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import navigation.ActivityLauncher
import navigation.LocalNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.uikit.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class SignalColorScreenTest {
    private val compose = createComposeRule()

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
    fun theSignalsColourAndATappedOneAreSentAsRgb() {
        val sent = mutableListOf<String>()
        lateinit var nav: NavHostController
        compose.setContent {
            AppTheme {
                nav = rememberNavController()
                CompositionLocalProvider(LocalNavigator provides ActivityLauncher(nav)) {
                    NavHost(nav, "color") {
                        composable("home") {}
                        composable("color") { drawSignalColorPicker(SignalType.Color("rgb", "Lamp colour", "[0,128,255]")) { sent += it } }
                    }
                }
            }
        }
        compose.runOnIdle { nav.navigate("color") }
        // Apply sends the signal's own colour and closes the picker.
        compose.onNodeWithText("Применить").performClick()
        compose.runOnIdle { assertEquals(1, nav.currentBackStack.value.count { it.destination.route == "color" }) }
        // The centre of the palette is white.
        compose.onNodeWithTag("colorPicker").performTouchInput { click(center) }
        assertEquals(listOf("[0,128,255]", "[255,255,255]"), sent)
    }
}
