package app.ui2

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import navigation.ActivityLauncher
import navigation.LocalNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionType
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionValue
import ru.evdalio.ujin20.feature.main.AppRule

/** Server-sent main-screen actions run in MainActivity: an HTTP call reaches the server, a link opens its page, a PDF its viewer. */
@RunWith(RobolectricTestRunner::class)
class ActionHandlerTest {
    @get:Rule val app = AppRule()

    @Test
    fun httpCallReachesTheServerAndALinkOpensItsPage() {
        val s = app.signIn()
        // The store records the floor from this body, so the await below expects 3 for this user.
        val call = MainScreenSchemaActionDomain.HttpCallRequest("POST", "elevator/call", """{"floor":3}""")
        val actions = listOf(
            "Lift" to MainScreenSchemaActionDomain(ActionType.HTTP_CALL, ActionValue.HttpCall(call)),
            "Site" to MainScreenSchemaActionDomain(ActionType.LINK, ActionValue.OpenUrl("https://127.0.0.1/site")),
            "Rules" to MainScreenSchemaActionDomain(ActionType.PDF, ActionValue.OpenPdf(app.backend.url + "launch/info")),
        )
        app.compose.runOnUiThread {
            app.compose.activity.setContent {
                CompositionLocalProvider(LocalNavigator provides ActivityLauncher(rememberNavController())) {
                    // The !! holds because each type here is paired with a matching value; a
                    // mismatched pair maps to null, as SchemaActionsAndPushTest shows.
                    Column { actions.forEach { (name, schema) -> Text(name, Modifier.clickable(onClick = schema.mapSchemaAction()!!.rememberActionHandler(false))) } }
                }
            }
        }
        app.tap("Lift")
        app.await { app.backend.store.mainScreen.elevatorCalls[s.userId] == 3 }
        app.tap("Site")
        // A link starts its activity at once, so the intent is read straight after the tap, with
        // no wait.
        val opened = shadowOf(app.compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://127.0.0.1/site", opened.action to opened.dataString)
        // A PDF is downloaded and handed to its viewer through the app's FileProvider, which a phone requires.
        app.tap("Rules")
        // The viewer is started only after the download, so this polls the application's shadow;
        // peek leaves the intent in place for the next line to take.
        app.await { shadowOf(app.compose.activity.application).peekNextStartedActivity() != null }
        assertEquals("content", shadowOf(app.compose.activity.application).nextStartedActivity.data?.scheme)
    }
}
