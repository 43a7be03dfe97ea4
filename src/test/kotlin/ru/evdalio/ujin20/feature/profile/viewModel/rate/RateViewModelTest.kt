/*
 * Sends a negative rating through RateViewModel. It checks that the server records the rating as
 * false for the user and that an open cycle is logged.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.rate

import auth.AuthFixture
import auth.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rating.RateChoice

@RunWith(RobolectricTestRunner::class)
class RateViewModelTest {
    private val app = AuthFixture()

    @After
    fun close() = app.close()

    @Test
    fun theRatingReachesTheServerThenTheOpenCycleIsLogged() = runBlocking {
        app.server.store.addAccount("anna", "secret1")
        app.auth.login("anna", "secret1")
        val userId = app.server.store.users.first { it.login == "anna" }.id
        RateViewModel(app.launch, app.metrics).sendRating(RateChoice.Negative)
        // The store is read inside synchronized on the store. awaitMain repeats the check until
        // the user's open-cycle count is 1.
        awaitMain { synchronized(app.server.store) { app.server.store.openCycles[userId] == 1 } }
        // Negative is stored as false.
        assertEquals(listOf(userId to false), synchronized(app.server.store) { app.server.store.ratings.toList() })
        assertEquals(1, app.server.store.openCycles[userId])
    }
}
