/*
 * Drives SelectRentAreaTypeViewModel and MyRentRepository against the test backend. The view model
 * loads the area types, and clicking one emits navigation to the search route with that type. The
 * repository is then called directly to search a type's areas under a price cap. Finally, stopping
 * the server shows a failed load surfacing as an exception on the events flow. The repository's
 * client reads the session from the fixture's flow, so the session is set first.
 */
package ru.evdalio.ujin20.feature.myRent.selectRentAreaType.viewmodel

import api.requests.ApiClient
import auth.AuthFixture
import auth.nextOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import myrent.MyRentRepository
import myrentremote.MyRentApi
import myrentremote.MyRentRemoteDataSource
import navigation.AdditionalAction
import navigation.NavigationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession
import stubs.backend.BookingStore

/** Searching spaces to rent: the area types, then the areas of a type under a price, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelectRentAreaTypeViewModelTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun picksAnAreaTypeAndSearchesItsAreasUnderAPrice() = runBlocking {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val b = f.server.store.booking
        b.areaTypes += listOf(BookingStore.AreaType(1, "Meeting room"), BookingStore.AreaType(2, "Hall"))
        val slot = listOf(BookingStore.RentSlot(1, "10:00", "11:00"))
        b.areas += listOf(BookingStore.Area(5, 1, "Room A", "2030-02-01", 500, slot), BookingStore.Area(6, 1, "Room B", "2030-02-01", 900, slot),
            BookingStore.Area(7, 2, "Hall", "2030-02-01", 300, slot))
        val repo = MyRentRepository().apply {
            remoteDataSource = MyRentRemoteDataSource(ApiClient.create(MyRentApi::class.java) { f.sessions.session() })
        }
        val vm = SelectRentAreaTypeViewModel(repo)
        vm.load()
        // The wait ends at the first state with a non-empty type list.
        val types = withTimeout(5000) { vm.state.first { it.areaTypes.isNotEmpty() } }.areaTypes
        assertEquals(listOf("Meeting room", "Hall"), types.map { it.title })
        // Clicking the first type must emit an Open to searchRent whose argument pair is the
        // type's title and id 1.
        val event = nextOf(vm.navigationEvents) { vm.onAreaTypeClick(types[0]) }
        assertEquals(NavigationEvent.Open("searchRent", null, "Meeting room" to 1L, AdditionalAction.None, false), event)

        // Type 1 with a 600 cap keeps Room A at 500 and leaves out Room B at 900 and Hall, which
        // is type 2.
        val found = repo.searchAreas(listOf(1), "2030-02-01", 600) as NetworkApiResult.Success
        assertEquals(listOf("Room A"), found.data.map { it.title })

        // With the server stopped, the next load fails at the network level. The view model
        // reports this on events as an IOException rather than through state.
        f.server.stop()
        assertTrue(nextOf(vm.events) { vm.load() } is java.io.IOException)
    }
}
