/*
 * Renders the my-pass widget's items in a LazyRow from a MyPassWidgetViewModel that holds one
 * widget with a PIN pass and a QR pass. It checks both tap behaviours: the PIN text appears only
 * after its button is tapped, and the QR button emits a navigation event instead of changing the
 * screen.
 */
package app.booking.ui

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import app.navigation.args.MyPassQRSheet
import auth.nextOf
import kotlinx.coroutines.runBlocking
import navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import passes.MyPass
import passes.MyPasses
import passes.PassItem
import ru.evdalio.ujin20.feature.mainScreen.viewModel.MyPassWidgetViewModel
import ru.evdalio.uikit.components.withHostActivity
import ru.evdalio.uikit.theme.AppTheme

/** The my-pass widget shows the passes its main-screen widget carries: a PIN shows on a tap, a QR code opens its sheet. */
@RunWith(RobolectricTestRunner::class)
class MyPassWidgetTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withHostActivity(compose)

    @Test
    fun pinShowsOnTapAndQrOpensItsSheet() = runBlocking {
        val vm = MyPassWidgetViewModel()
        // attach runs before setContent, so the first collected state already holds both passes.
        vm.attach(MainScreenWidget(1, "Passes", MyPasses(listOf(MyPass(7, listOf(PassItem.PinPass(1, true, "4821", false), PassItem.QrPass(2, true, "QR-7")))))))
        compose.setContent {
            AppTheme {
                val state by vm.uiState.collectAsState()
                val nav = rememberNavController()
                LazyRow { myPassWidgetItems(state, Modifier, nav, 150.dp, 300.dp, vm) }
            }
        }
        // The PIN value stays hidden until its button is tapped.
        compose.onNodeWithText("4821").assertDoesNotExist()
        compose.onNodeWithText("PIN-код").performClick()
        compose.onNodeWithText("4821").assertExists()

        // nextOf returns the next navigation event raised while the click runs; the expected event
        // is a sheet carrying the QR pass's data, with 0.9f.
        assertEquals(NavigationEvent.ShowSheet(MyPassQRSheet("QR-7"), 0.9f), nextOf(vm.navigationEvents) { compose.onNodeWithText("QR-код").performClick() })
    }
}
