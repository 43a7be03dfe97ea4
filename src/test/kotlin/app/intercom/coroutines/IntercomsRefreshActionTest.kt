/*
 * Drives IntercomsViewModel through IntercomInteractor against a BackendServer restarted for each
 * test. Setup adds two intercoms and grants the resident only the first, for flats 12 and 14.
 * IntercomsRefreshAction loads the list. Door openings run asynchronously, so awaitDoor pumps the
 * main looper until the opening flag clears. The stream tests call loadStream directly and change
 * the intercom's camera between calls, so that the status reflects the backend at each load.
 */
package app.intercom.coroutines

import android.os.Looper
import api.requests.ApiSettings
import dooropening.OpenMode
import intercom.IntercomInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel.IntercomsViewModel
import session.UserSession
import status.ConnectionStatus
import stubs.backend.BackendServer
import stubs.backend.IntercomRoutes
import uitext.PlainText

/** The intercoms screen through its view model and IntercomInteractor to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class IntercomsRefreshActionTest {
    /**
     * These late-initialised fields are all set in start before each test.
     */
    private lateinit var server: BackendServer
    private lateinit var viewModel: IntercomsViewModel
    private lateinit var intercoms: IntercomRoutes.Data
    private lateinit var entrance: IntercomRoutes.Intercom

    @Before
    fun start() {
        server = BackendServer.start()
        ApiSettings.baseUrl = server.url
        val s = server.openSession("resident")
        intercoms = IntercomRoutes.data(server.store)
        entrance = intercoms.addIntercom("Подъезд 1", "Лесная, 5", hasCamera = true, sipContact = "sip:door1@127.0.0.1")
        // No grant is made for this intercom, so it must not reach the screen.
        intercoms.addIntercom("Подъезд 2", "Лесная, 7", hasCamera = false)
        // The resident may open this door for flats 12 and 14 only.
        intercoms.grantIntercom(s.userId, entrance.id, "12", "14")
        viewModel = IntercomsViewModel(IntercomInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId)))
    }

    @After
    fun stop() = server.stop()

    /**
     * Polls 200 times, about two seconds, and returns as soon as openingId is null. If time runs
     * out it returns silently and the following assertions report the failure.
     */
    private fun awaitDoor() {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.uiState.value.openingId == null) return
            Thread.sleep(10)
        }
    }

    @Test
    fun intercomsLoadAndTheDoorOpensForTheSelectedFlat() {
        runBlocking { IntercomsRefreshAction(viewModel)() }
        assertTrue(viewModel.loaded)
        // Only the granted intercom is listed.
        assertEquals(listOf(entrance.id), viewModel.uiState.value.intercoms.map { it.id })

        viewModel.selectFlat("14")
        // The selected flat, 14, goes with the opening, and the backend records that flat.
        viewModel.openDoor(viewModel.uiState.value.selection, entrance.id, OpenMode.DEFAULT)
        awaitDoor()
        assertEquals(listOf("14"), intercoms.doorOpenings.map { it.flat })
    }

    @Test
    fun refusedDoorAndOfflineCameraReachTheScreen() {
        runBlocking { IntercomsRefreshAction(viewModel)() }
        // Another's flat: nothing opens and the server's reason goes to the screen.
        viewModel.openDoor("99", entrance.id, OpenMode.DEFAULT)
        awaitDoor()
        assertTrue(intercoms.doorOpenings.isEmpty())
        // events keeps a replay cache, so the last emitted message can be read after the fact; it
        // carries the server's refusal text unchanged.
        assertEquals(PlainText("not your flat"), viewModel.events.replayCache.last())

        // The cast assumes success; any other result throws here.
        val url = runBlocking { (viewModel.intercomInteractor.loadStreamUrl(entrance.id) as NetworkApiResult.Success).data }
        runBlocking { viewModel.loadStream(url, entrance.id) }
        assertEquals(ConnectionStatus.DEFAULT, viewModel.uiState.value.statuses[entrance.id])
        assertEquals(url, viewModel.uiState.value.streams[entrance.id])

        // The same URL is loaded again with the camera off, so only the backend's state differs
        // between the two loads.
        entrance.cameraOn = false
        runBlocking { viewModel.loadStream(url, entrance.id) }
        assertEquals(ConnectionStatus.DISABLED, viewModel.uiState.value.statuses[entrance.id])
        // A disabled camera's stream is removed from the map, not kept.
        assertTrue(entrance.id !in viewModel.uiState.value.streams)
    }
}
