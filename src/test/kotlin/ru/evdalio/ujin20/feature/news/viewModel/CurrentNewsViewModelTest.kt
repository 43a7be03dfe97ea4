/*
 * Opens one news item through CurrentNewsViewModel and checks that it is shown and marked read,
 * both in view state and in the backend store. It then loads an id with no stored item and expects
 * the error state.
 */
package ru.evdalio.ujin20.feature.news.viewModel

import auth.AuthFixture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import newsdomain.AnnouncementsInteractor
import newsdomain.NewsInteractor
import newsstate.CurrentNewsError
import newsstate.CurrentNewsLoaded
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class CurrentNewsViewModelTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun openingNewNewsMarksItReadHereAndOnTheServer(): Unit = runBlocking {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val news = f.server.store.mainScreen.addNews("Water off", "Tuesday 10-12")
        val vm = CurrentNewsViewModel(NewsInteractor(f.sessions), AnnouncementsInteractor(f.sessions))
        vm.launchLoadNews(news.id)
        // The wait needs a loaded state whose item is no longer new, so a loaded state that still
        // has isNew set does not end it.
        val state = withTimeout(5000) { vm.uiState.first { it is CurrentNewsLoaded && !it.news.isNew } } as CurrentNewsLoaded
        assertEquals("Water off", state.news.title)
        // readBy on the stored item shows that the read mark reached the server.
        assertTrue(s.userId in news.readBy)
        // 99 is used as an id with no stored item, so the load is expected to end in
        // CurrentNewsError.
        vm.loadNews(99)
        withTimeout(5000) { vm.uiState.first { it is CurrentNewsError } }
    }
}
