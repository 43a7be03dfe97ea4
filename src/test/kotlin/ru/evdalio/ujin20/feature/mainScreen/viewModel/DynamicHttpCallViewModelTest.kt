/*
 * Drives DynamicHttpCallViewModel with main-screen HTTP-call actions against the test backend from
 * AuthFixture. It checks the backend's record of an elevator call and the error event the view
 * model emits when the backend refuses. The session goes into the fixture's session flow before
 * the interactor is built.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import auth.AuthFixture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mainscreendata.MainScreenInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.HttpCallRequest
import ru.evdalio.ujin20.feature.mainScreen.MainScreenAction
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class DynamicHttpCallViewModelTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun theElevatorButtonCallsTheCarAndARefusalBecomesAnErrorEvent() = runBlocking {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val vm = DynamicHttpCallViewModel(MainScreenInteractor(f.sessions))
        vm.call(MainScreenAction.HttpCall(HttpCallRequest("POST", "elevator/call", """{"floor":5}""")))
        // The call completes asynchronously, so the test polls the backend store every 20 ms, for
        // at most 5 s, until this user's elevator call appears.
        withTimeout(5000) { while (f.server.store.mainScreen.elevatorCalls[s.userId] == null) kotlinx.coroutines.delay(20) }
        assertEquals(5, f.server.store.mainScreen.elevatorCalls[s.userId])
        vm.call(MainScreenAction.HttpCall(HttpCallRequest("POST", "elevator/call", """{"floor":40}""")))
        // The backend refuses floor 40, and the refusal arrives as an Exception event carrying the
        // backend's message.
        val error = withTimeout(5000) { vm.events.first() }
        assertTrue(error is Exception && error.message == "no floor 40")
    }
}
