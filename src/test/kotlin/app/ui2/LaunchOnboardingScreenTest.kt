package app.ui2

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import api.requests.ApiSettings
import auth.nextOf
import kotlinx.coroutines.runBlocking
import navigation.NavigationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.main.MainActivity
import ru.evdalio.uikit.theme.AppTheme
import stubs.backend.BackendServer
import stubs.backend.BackendStore

/** First-run onboarding in the app's activity: the server's pages, started from the cover, finished to the next screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchOnboardingScreenTest {
    private val backend = BackendServer.start().also {
        ApiSettings.baseUrl = it.url
        // Added before the rule starts the activity, so the first request for launch info already
        // carries the pages.
        it.store.config += BackendStore.ConfigEntry(1, "northmiza", "onboarding", "a.png, b.png, c.png", 0)
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = backend.stop()

    @Test
    fun coverThenPagesThenTheNextScreen() = runBlocking {
        compose.activity.setContent { AppTheme { LaunchOnboardingScreen() } }
        // The pages come from the server's launch info: the cover shows once they are there.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Пропустить").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Начать").performClick()
        // Asked of the activity's provider, this returns the view model scoped to the activity
        // rather than a new one.
        val vm = ViewModelProvider(compose.activity)[LaunchViewModel::class.java]
        assertTrue(vm.isOnboardingShown.value)

        // nextOf subscribes before the click, so the event the click emits cannot be missed; it
        // fails after five seconds without one.
        val next = nextOf(vm.navigationEvents) { compose.onNodeWithText("Начать пользоваться").performClick() }
        assertEquals("start", (next as NavigationEvent.Open).route)
        assertTrue(compose.activity.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("onboarding_finished", false))
    }
}
