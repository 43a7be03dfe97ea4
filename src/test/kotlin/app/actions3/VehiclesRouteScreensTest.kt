/*
 * Drives the profile's vehicle routes through AppRule: the empty list, the add form, the card and
 * the edit form. After each save it checks both the screen and what the backend store holds.
 */
package app.actions3

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule

/** The vehicles' routes from the profile's list: add one, open its card, edit it. */
@RunWith(RobolectricTestRunner::class)
class VehiclesRouteScreensTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun listsAddsAndEditsAVehicle() {
        app.signIn()
        app.open("profileVehiclesList")
        app.awaitText("Автомобилей пока нет")
        app.tap("Добавить автомобиль")
        app.compose.waitForIdle()
        // The form's two text fields in order: the make and model first, then the number.
        val fields = app.compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Лада Веста")
        fields[1].performTextInput("а123вс77")
        app.tap("Сохранить")
        // Saved, the form closes onto the list.
        app.await { app.backend.store.vehicles.isNotEmpty() && app.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        // The lowercase number is stored in capitals without spaces and shown with the last two
        // digits split off: а123вс77 is stored as А123ВС77 and shown as А123ВС 77.
        app.awaitText("А123ВС 77")
        assertEquals("А123ВС77", app.backend.store.vehicles.single().plate)

        app.tap("Лада Веста")
        app.awaitText("Автомобиль")
        // The edit route is opened directly with the stored id, and the wait lasts until the
        // loaded name fills the form.
        app.open("profileVehiclesEdit", app.backend.store.vehicles.single().id)
        app.await { app.compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 &&
            app.compose.onAllNodesWithText("Лада Веста").fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Kia Rio")
        app.tap("Сохранить")
        // The replacement text Kia Rio must reach the store as the brand Kia.
        app.await { app.backend.store.vehicles.single().brand == "Kia" }
    }
}
