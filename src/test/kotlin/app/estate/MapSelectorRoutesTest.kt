package app.estate

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.EstateRoutes

/** The selector toolbar over the map of complexes (ApartmentSelectorToolbar) names the complex picked below it. */
@RunWith(RobolectricTestRunner::class)
class MapSelectorRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun theSelectorShowsThePickedComplex() {
        app.signIn()
        EstateRoutes.data(app.backend.store).addComplex("River", "Kazan, Naberezhnaya 5", "By the river", "2026", 90, "+70000000002")
        app.open("preMainMap")
        app.awaitText("River")
        app.compose.onAllNodesWithText("River")[0].performClick()
        app.await { app.compose.onAllNodesWithText("River").fetchSemanticsNodes().size == 2 }
    }
}
