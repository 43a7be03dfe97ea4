/*
 * Three tests seed the main-screen store and open routes by name. The first checks that news and
 * announcements are listed separately and that opening an item clears its unread badge. The second
 * opens the feed from a service tile. The third checks that the services screen offers onboarding
 * only until it has been started once. count is the shared helper for asserting how many nodes
 * show a text.
 */
package news

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.MainScreenStore

/** The news feed and the announcements: listed apart, an item opened and marked read, opened from a service by their feature names. */
@RunWith(RobolectricTestRunner::class)
class NewsRoutesTest {
    @get:Rule val app = AppRule()

    /**
     * Counts the nodes currently showing exactly this text, giving 0 when there are none.
     */
    private fun count(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun listsTheNewsOpensOneAndMarksItReadThenListsTheAnnouncements() {
        app.signIn()
        val main = app.backend.store.mainScreen
        main.addNews("Water off", "No hot water on Monday")
        main.addNews("Lift repaired", "The lift works again")
        main.addAnnouncement("Meeting", "Residents meet on Friday")

        app.open("newsList")
        app.awaitText("Lift repaired")
        // Two unread badges appear, one per news item, and the announcement is not in the news
        // list.
        assertEquals(listOf(2, 0), listOf(count("Новое"), count("Meeting")))
        app.tap("Water off")
        app.awaitText("No hot water on Monday")
        // Back is pressed through the activity's dispatcher on the UI thread, as the dispatcher
        // requires.
        app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.awaitText("Lift repaired")
        // Once one item has been opened, a single badge remains, so the opened item was marked
        // read.
        app.await { count("Новое") == 1 }

        app.open("announcementsList")
        app.awaitText("Meeting")
        // The announcements list does not include the news items.
        assertEquals(0, count("Water off"))
    }

    @Test
    fun aServiceOpensTheFeedByItsFeatureScreenName() {
        app.signIn()
        val main = app.backend.store.mainScreen
        main.addNews("Water off", "No hot water on Monday")
        // The tile titled "Residents' news" is what the test taps to reach the feed.
        main.services += MainScreenStore.Service("news", "Residents' news", "", "news", true, null)

        app.open("servicesSingleBottomMain")
        app.tap("Residents' news")
        app.awaitText("Water off")
        // The route is "news" and not "newsList", so the service opens the feed through its own
        // route.
        assertEquals("news", app.compose.activity.appNavController.currentRoute)
    }

    @Test
    fun theServicesOfferTheOnboardingUntilItIsOpened() {
        app.signIn()
        val main = app.backend.store.mainScreen
        // The onboarding flag is set in the store before the services screen loads.
        main.servicesOnboarding = true
        main.services += MainScreenStore.Service("news", "Residents' news", "", "news", true, null)

        app.open("servicesSingleBottomMain")
        app.tap("Начать")
        // With no onboarding pages in the launch info, the onboarding goes on at once to the next screen.
        app.await { app.compose.activity.appNavController.currentRoute == "preMain" }
        app.open("servicesSingleBottomMain")
        app.awaitText("Residents' news")
        // After the onboarding has been started once, the services screen no longer offers it.
        assertEquals(0, count("Начать"))
    }
}
