/*
 * Seeds active and archived guest passes in the store, builds MainActivity so
 * GuestPassesListViewModel comes from its factory, and reads both paged flows through
 * PagingDataPresenters. present collects in the view model's own scope with collectLatest, so each
 * new PagingData replaces the previous one in the presenter. The test checks the first page's
 * size, that reading the last loaded item loads the next page, and that the archive is kept apart.
 */
package ru.evdalio.ujin20.feature.guestPasses.list.viewModel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import auth.awaitMain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evdalio.guestPasses.data.entity.response.GuestPassResponseApi
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.BackendStore

/** The guest passes list pages the active passes and the archive from the server, built by MainActivity's factory. */
@RunWith(RobolectricTestRunner::class)
class GuestPassesListViewModelTest {
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = backend.stop()

    @Test
    fun activeAndArchivedPassesArePagedApart() {
        val s = backend.openSession("resident")
        // The session is set before the activity is built, so the factory's view model requests
        // carry it.
        ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val store = backend.store
        // 25 active passes take two pages of 20; a cancelled one (status 2) is in the archive.
        repeat(25) { store.guestPasses += BackendStore.GuestPass(store.newId(), s.userId, null, null, "Guest", "$it", "+7000000$it", "", 1, null, null) }
        store.guestPasses += BackendStore.GuestPass(store.newId(), s.userId, null, null, "Old", "Guest", "+70000000002", "", 2, null, null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[GuestPassesListViewModel::class.java]

        vm.loadPasses()
        // Both flows are expected to be non-null once loadPasses has run.
        val active = vm.present(vm.state.value.activePasses!!)
        val archived = vm.present(vm.state.value.archivedPasses!!)
        // The first page holds 20 of the 25 active passes; the archive's one pass fits in its
        // first page.
        awaitMain { active.size == 20 && archived.size == 1 }
        active[19] // reading the page's last item asks for the next page
        awaitMain { active.size == 25 }
        // The passes come back in the order they were stored, last names 0 to 24.
        assertEquals((0 until 25).map { "$it" }, active.snapshot().items.map { it.lastName })
        assertEquals("Old", archived[0]!!.firstName)
    }

    /** Collects the list as a screen would, on the main thread. */
    private fun GuestPassesListViewModel.present(flow: Flow<PagingData<GuestPassResponseApi>>) =
        object : PagingDataPresenter<GuestPassResponseApi>() {
            // Events are ignored, because the test reads only the presenter's size, indexed items
            // and snapshot.
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<GuestPassResponseApi>) = Unit
        }.also { presenter -> viewModelScope.launch { flow.collectLatest { presenter.collectFrom(it) } } }
}
