/*
 * Checks pure mappings under Robolectric, with no screen shown. Server actions go through
 * mapSchemaAction, which yields an action only when the type and the value belong together. Push
 * data goes from a map to a PushNotification, then through a Bundle and back. setAppLocale is
 * checked on a bare activity built by Robolectric.
 */
package app.ui2

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionType
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionValue
import ru.evdalio.push.PushEvent
import ru.evdalio.push.PushNotification
import ru.evdalio.ujin20.feature.mainScreen.MainScreenAction
import ru.evdalio.ujin20.feature.mainScreen.MainScreenRoutes
import java.util.Locale

/** Server-sent main-screen actions become what the app does; a push payload survives a Bundle; the language switches. */
@RunWith(RobolectricTestRunner::class)
class SchemaActionsAndPushTest {
    @Test
    fun schemaActionsMapOnlyMatchingTypeAndValue() {
        // A local helper, so each case below reads as one type and value pair.
        fun map(type: ActionType, value: ActionValue) = MainScreenSchemaActionDomain(type, value).mapSchemaAction()
        assertEquals(MainScreenAction.OpenScreen(MainScreenRoutes.access.value, null), map(ActionType.SCREEN, ActionValue.Gate))
        // SCREEN with Menu, MENU with News and LINK with Main are mismatched pairs: each maps to
        // null instead of an action.
        assertNull(map(ActionType.SCREEN, ActionValue.Menu))
        assertNull(map(ActionType.MENU, ActionValue.News))
        val call = MainScreenSchemaActionDomain.HttpCallRequest("POST", "elevator/call")
        assertEquals(MainScreenAction.HttpCall(call), map(ActionType.HTTP_CALL, ActionValue.HttpCall(call)))
        assertEquals(MainScreenAction.OpenUrl("https://127.0.0.1/a"), map(ActionType.LINK, ActionValue.OpenUrl("https://127.0.0.1/a")))
        assertNull(map(ActionType.LINK, ActionValue.Main))
    }

    @Test
    fun pushPayloadRoundTripsThroughABundle() {
        val push = mapOf("event" to "ticket", "id" to "42").toPushNotification()
        // The whole map, event key included, is kept as data across the Bundle round trip.
        assertEquals(PushNotification(PushEvent.TICKET, mapOf("event" to "ticket", "id" to "42")), push.toBundle().toPushNotification())
        // An event name that is not known falls back to PushEvent.NONE instead of failing.
        assertEquals(PushEvent.NONE, mapOf("event" to "unknown").toPushNotification().event)
    }

    @Test
    fun languageSwitchesTheActivitysResources() {
        // setAppLocale also changes the JVM's default locale, so the old one is saved here and
        // restored in finally for the tests that share this process.
        val before = Locale.getDefault()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        try {
            setAppLocale(activity, "en", "GB")
            assertEquals(Locale("en", "GB"), activity.resources.configuration.locales[0])
            assertEquals(Locale("en", "GB"), Locale.getDefault())
        } finally {
            Locale.setDefault(before)
        }
    }
}
