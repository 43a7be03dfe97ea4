package app.estate

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.EstateRoutes

/** The selector toolbar over the map of complexes (ApartmentSelectorToolbar) lists them in a sheet and names the one picked. */
@RunWith(RobolectricTestRunner::class)
class MapSelectorRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun theComplexPickedInTheSelectorsSheetIsShown() {
        app.signIn()
        val estate = EstateRoutes.data(app.backend.store)
        estate.addComplex("River", "Kazan, Naberezhnaya 5", "By the river", "2026", 90, "+70000000002")
        estate.addComplex("Lake", "Kazan, Ozernaya 1", "By the lake", "2027", 40, "+70000000003")
        app.open("preMainMap")
        app.awaitText("Lake")
        app.compose.onNode(hasText("Карта") and hasClickAction()).performClick()
        app.await { app.compose.onAllNodesWithText("Lake").fetchSemanticsNodes().size == 2 }
        app.compose.onAllNodesWithText("Lake").onLast().performClick()
        // Picked: its address shows under its row, and the selector names it once the sheet has gone.
        app.awaitText("Kazan, Ozernaya 1")
        app.await { app.compose.onAllNodesWithText("Lake").fetchSemanticsNodes().size == 2 && app.compose.onAllNodesWithText("Карта").fetchSemanticsNodes().size == 1 }
    }
}
