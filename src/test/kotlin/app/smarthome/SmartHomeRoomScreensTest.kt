package app.smarthome

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import android.os.Looper
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule

/** The smart home's rooms, scenarios, events and auto modes, opened as routes of the app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeRoomScreensTest {
    @get:Rule
    val app = AppRule()

    /**
     * A getter, so every use reads the store of the current AppRule.
     */
    private val home get() = app.backend.store.smartHome

    /** Runs the main looper (the app's coroutines go on there) until the backend stand-in's data passes [done]. */
    private fun awaitServer(done: () -> Boolean) = app.await {
        shadowOf(Looper.getMainLooper()).idle()
        synchronized(app.backend.store) { done() }
    }

    @Test
    fun roomsAreViewedRenamedAndGetDevicesMovedIn() {
        val s = app.signIn()
        val lamp = home.addDevice(s.userId, "SN1", "pk", "Lamp")
        val plug = home.addDevice(s.userId, "SN2", "pk", "Plug")
        // The lamp starts in Kitchen and the plug starts in no room.
        val kitchen = home.addRoom(s.userId, "Kitchen").also { lamp.roomId = it.id }
        app.open("smartHomeSingleBottomMain")
        app.tap("Комнаты")
        app.awaitText("Lamp")
        app.tap("Kitchen")

        // Each device row is labelled with its name and an action; once the plug is saved into the
        // room, its label changes to the remove action.
        app.tap("Plug — перенести в комнату")
        app.tap("Сохранить")
        awaitServer { plug.roomId == kitchen.id }
        app.awaitText("Plug — убрать из комнаты")

        // The room screen has one text field, its name; onNode would fail if there were more.
        app.compose.onNode(hasSetTextAction()).performTextReplacement("Cuisine")
        app.tap("Сохранить")
        awaitServer { kitchen.name == "Cuisine" }

        // A new room takes the ticked device out of its old room; a taken name cannot be saved.
        app.open("smartHomeNewRoomWithDevices")
        // "cuisine" differs from the existing "Cuisine" only in letter case. It still counts as
        // taken, so this Save leaves the form open for the name to be replaced with "Hall".
        app.compose.onNode(hasSetTextAction()).performTextInput("cuisine")
        app.tap("Lamp")
        app.compose.onNodeWithText("Сохранить").performClick()
        app.compose.onNode(hasSetTextAction()).performTextReplacement("Hall")
        app.tap("Сохранить")
        awaitServer { home.rooms.any { it.name == "Hall" && lamp.roomId == it.id } }
        // Exactly two rooms exist, so the rejected "cuisine" was never created.
        assertEquals(listOf("Cuisine", "Hall"), home.rooms.map { it.name })
        // The plug was not ticked, so it stays in the renamed kitchen.
        assertEquals(kitchen.id, plug.roomId)
    }

    @Test
    fun scenariosAreRunSwitchedOffDeletedReorderedAndCreated() {
        val s = app.signIn()
        val morning = home.addScenario(s.userId, "Morning")
        val night = home.addScenario(s.userId, "Night")
        home.addScenario(s.userId, "Day")
        app.open("smartHomeScenariosList")
        // The test waits for the last scenario so the whole list has loaded before indexing into
        // its buttons.
        app.awaitText("Day")
        // The first Run button belongs to Morning, and the store counts one run.
        app.compose.onAllNodesWithText("Запустить")[0].performClick()
        awaitServer { morning.runs == 1 }
        // The second toggle belongs to Night, and tapping it switches Night off.
        app.compose.onAllNodes(androidx.compose.ui.test.isToggleable())[1].performClick()
        awaitServer { !night.enabled }

        app.tap("Изменить")
        // In edit mode this deletes the first scenario, Morning. "Выше" then moves Day above
        // Night, and "Готово" saves the result.
        app.compose.onAllNodesWithText("Удалить")[0].performClick()
        app.tap("Выше")
        app.tap("Готово")
        // Comparing by the order field checks the saved order rather than the order of the list.
        awaitServer { home.scenarios.sortedBy { it.order }.map { it.title } == listOf("Day", "Night") }

        app.tap("Новый сценарий")
        app.compose.onNode(hasSetTextAction()).performTextInput("Evening")
        app.tap("Мы пришли")
        app.tap("Создать")
        app.awaitText("Evening")
        // The "Мы пришли" mode is stored as "WE_CAME".
        assertEquals("WE_CAME", home.scenarios.single { it.title == "Evening" }.mode)
    }

    @Test
    fun scenarioIsRenamedInItsSettings() {
        val s = app.signIn()
        val morning = home.addScenario(s.userId, "Morning")
        app.open("smartHomeScenariosList")
        app.tap("Morning")
        // The title is edited from the scenario's "Название" row.
        app.tap("Название")
        app.compose.onNode(hasSetTextAction()).performTextReplacement("Sunrise")
        app.tap("Сохранить")
        awaitServer { morning.title == "Sunrise" }
    }

    @Test
    fun eventsAreNarrowedByTheFilter() {
        val s = app.signIn()
        // Two events in different categories, Security and Water.
        home.addEvent(s.userId, 1000, "Door opened", 1, "Security")
        home.addEvent(s.userId, 2000, "Leak", 2, "Water")
        app.open("smartHomeEventsMain")
        app.awaitText("Door opened")
        app.tap("Фильтр")
        app.tap("Water")
        app.tap("Применить")
        app.awaitText("Door opened")
        // The Water choice is taken out by the filter, so Leak must disappear while Door opened
        // stays.
        app.await { app.compose.onAllNodesWithText("Leak").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun autoModesSetTheIntervalAndAModeGetsItsScenario() {
        val s = app.signIn()
        home.addDevice(s.userId, "SN1", "pk", "Lamp")
        app.open("smartHomeSettings")
        app.tap("Режимы автопереключения")
        app.awaitText("Проверять присутствие каждые 30 мин")
        // The option may sit below the visible area, so it is scrolled into view before the tap.
        app.compose.onNodeWithText("Проверять присутствие каждые 30 мин").performScrollTo().performClick()
        // Auto-mode settings are stored per user, and the picked option saves an interval of 30.
        awaitServer { home.autoModes[s.userId]?.interval == 30 }

        // No "we gone" scenario yet: the pick goes on to make one for that mode.
        app.open("smartHomeAutoScenariosModes")
        app.tap("Мы ушли")
        app.awaitText("Создать")
        app.compose.onNode(hasSetTextAction()).performTextInput("Lights off")
        app.tap("Создать")
        // The new scenario is created with mode "WE_GONE" for the "Мы ушли" pick.
        awaitServer { home.scenarios.any { it.title == "Lights off" && it.mode == "WE_GONE" } }
    }
}
