/*
 * Orders a staff pass through the form, signed in as "tenant", with one building seeded into
 * StuffPassRoutes' data over the store. It checks that the sent pass shows its details, and that
 * after going back the list shows the pass by its action.
 */
package app.stuffpasses

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.StuffPassRoutes

/** A staff pass ordered from the staff passes list, shown with its details, then listed, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class StuffPassRoutesTest {
    @get:Rule val app = AppRule()

    /**
     * Finds the field whose label contains the given text and scrolls it into view before typing,
     * since the form runs past the screen.
     */
    private fun type(label: String, text: String) =
        app.compose.onNode(hasSetTextAction() and hasText(label, substring = true)).performScrollTo().performTextInput(text)

    @Test
    fun passIsOrderedAndShown() {
        app.signIn("tenant")
        StuffPassRoutes.data(app.backend.store).addBuilding("Tower A")
        app.open("stuffPassesMain")
        app.tap("Заказать пропуск")
        type("ФИО", "Oleg Smirnov")
        type("Телефон", "+7 900 123-45-67")
        app.tap("Действие")
        // The action choices come from the backend, so the test waits for them before picking one.
        app.awaitText("Bring in")
        app.tap("Bring in")
        app.compose.onNodeWithText("Здание").performScrollTo().performClick()
        app.awaitText("Tower A")
        app.tap("Tower A")
        // The start and end times are typed as plain text in "yyyy-MM-dd HH:mm" form.
        type("Начало", "2026-12-17 09:00")
        type("Окончание", "2026-12-17 18:00")
        app.compose.onNodeWithText("Отправить").performScrollTo().performClick()

        // After sending, the details screen shows the person's name.
        app.awaitText("Oleg Smirnov")
        // A back press on the idle UI thread leaves the details; the list then shows the pass by
        // its action.
        app.compose.runOnIdle { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.awaitText("Bring in")
    }
}
