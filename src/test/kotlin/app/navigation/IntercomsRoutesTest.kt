package app.navigation

import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import ru.evdalio.uikit.components.LOADER_TEST_TAG
import stubs.backend.IntercomRoutes

/** The intercoms, cameras and passage points cards: doors and passages opened, streams checked. */
@RunWith(RobolectricTestRunner::class)
class IntercomsRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun opensADoorAndWatchesTheCameras() {
        val s = app.signIn()
        val d = IntercomRoutes.data(app.backend.store)
        val gate = d.addIntercom("Gate", "Lenina 1", hasCamera = true).also { d.grantIntercom(s.userId, it.id, "12") }
        val yard = d.addIntercom("Yard", "Lenina 1", hasCamera = true).also { d.grantIntercom(s.userId, it.id, "12") }
        // The Yard camera is switched off so that the card shows one live and one unavailable
        // camera.
        yard.cameraOn = false
        // Positional false means no camera, so this door belongs on the intercoms card but not on
        // the cameras card.
        d.addIntercom("Door 2", "Lenina 1", false, "sip:door2@127.0.0.1").also { d.grantIntercom(s.userId, it.id, "12") }

        app.open("featureIntercomsCard")
        app.awaitText("Камера в эфире", substring = true)
        app.awaitText("Камера недоступна", substring = true)
        app.tap("Открыть дверь")
        // The recorded opening must be the Gate's, by this user, for flat 12.
        app.await { d.doorOpenings.any { it.intercomId == gate.id && it.userId == s.userId && it.flat == "12" } }
        app.open("featureCamerasCard")
        app.awaitText("Yard")
        assertEquals(0, app.compose.onAllNodesWithText("Door 2").fetchSemanticsNodes().size)
    }

    @Test
    fun opensAPassagePointWithinItsTimeWindow() {
        val s = app.signIn()
        val d = IntercomRoutes.data(app.backend.store)
        val barrier = d.addPassagePoint("Barrier", listOf("Anna")).also { d.grantPassagePoint(s.userId, it.id) }
        // endTime 1000 puts this point's window in the past, so the backend refuses to open it.
        d.addPassagePoint("Old gate", listOf("Anna"), endTime = 1000).also { d.grantPassagePoint(s.userId, it.id) }

        app.open("featurePassagePointsCard")
        app.awaitText("Old gate")
        // The old gate's window has passed: the backend refuses it.
        app.compose.onAllNodesWithText("Открыть")[1].performClick()
        // Waits for the refused request's loader to disappear before the next tap.
        app.await { app.compose.onAllNodesWithTag(LOADER_TEST_TAG).fetchSemanticsNodes().isEmpty() }
        app.compose.onAllNodesWithText("Открыть")[0].performClick()
        app.awaitText("Открыто", substring = true)
        // Only Barrier's opening is stored, so the refused attempt left no record.
        assertEquals(listOf(barrier.id), d.passageOpenings.map { it.pointId })
    }
}
