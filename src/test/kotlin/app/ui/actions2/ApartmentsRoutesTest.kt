package app.ui.actions2

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.BackendStore
import stubs.backend.JoinRoutes

/** Choosing the active property and joining one by its address, through the "Apartments*" routes. */
@RunWith(RobolectricTestRunner::class)
class ApartmentsRoutesTest {
    @get:Rule val app = AppRule()

    private fun sendUserdata() {
        app.awaitText("Фамилия")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextInput("Petrova")
        app.compose.onAllNodes(hasSetTextAction())[1].performTextInput("Anna")
        app.tap("Собственник")
        app.tap("Отправить заявку")
        app.tap("Готово")
    }

    @Test
    fun choosesTheActivePropertyThenJoinsAFlatFoundByAddress() {
        val user = app.backend.store.user(app.signIn().userId)
        user.propertyGroups += BackendStore.PropertyGroup("Park", "", listOf(
            BackendStore.Property(1, "Park, Building 1", "5", "LS5", "Flat", "verified", "lc1", "501"),
            BackendStore.Property(2, "Park, Building 1", "6", null, "Flat", "verified", "lc1", "601"),
        ))
        val dir = JoinRoutes.data(app.backend.store)
        val city = dir.addCity("Kazan")
        val complex = dir.addComplex(city.id, "Sunny")
        val building = dir.addBuilding(complex.id, "Building 2")
        dir.addObject(building.id, "12", "flat")
        user.activeProperty = mapOf("lc" to "lc1", "apartmentId" to "501")

        app.open("profileMain")
        app.tap("Выбор помещения")
        // The chooser marks the active property once it has read it (after the list): only then is a choice kept.
        app.await { app.compose.onAllNodes(hasText("Выбрать") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        app.tap("6")
        app.tap("Выбрать")
        // The chooser closes once the server has switched the active property (while it waits, its button shows a loader).
        app.await { app.compose.activity.appNavController.currentRoute != "ApartmentsSelect" }
        assertEquals("601", user.activeProperty["apartmentId"])

        app.open("ApartmentsSelect")
        app.tap("Добавить помещение")
        app.tap("Residential complex")
        app.tap("Далее")
        app.tap("Find by address")
        // The object can be chosen only once the levels above it are.
        app.compose.onNodeWithText("Помещение").performClick()
        app.compose.waitForIdle()
        assertEquals(0, app.compose.onAllNodesWithText("flat 12").fetchSemanticsNodes().size)
        listOf("Город" to "Kazan", "Жилой комплекс" to "Sunny", "Дом" to "Building 2", "Помещение" to "flat 12").forEach { (level, value) ->
            app.tap(level)
            app.tap(value)
        }
        app.tap("Далее")
        sendUserdata()
        // Back on the chooser, the flat waits for the check.
        app.awaitText("Sunny, Building 2")
        assertEquals("waiting_verification_owner", user.propertyGroups.last().properties.single().status)
    }
}
