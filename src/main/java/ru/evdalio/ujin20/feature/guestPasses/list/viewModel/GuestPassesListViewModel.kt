package ru.evdalio.ujin20.feature.guestPasses.list.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import api.requests.callApi
import app.guestpass.GuestPassRepository
import app.guestpass.actions.LoadGuestPassesAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.evdalio.guestPasses.data.entity.response.GuestPassResponseApi
import ru.evdalio.network.entity.NetworkApiResult

/** The two tabs of the guest passes list, each paged from the server; null until loadPasses. */
data class GuestPassesListState(
    val activePasses: Flow<PagingData<GuestPassResponseApi>>? = null,
    val archivedPasses: Flow<PagingData<GuestPassResponseApi>>? = null,
)

class GuestPassesListViewModel(private val repository: GuestPassRepository) : ViewModel() {

    val state = MutableStateFlow(GuestPassesListState())

    /** Starts both lists afresh: the active passes and the archive (cancelled or revoked). */
    fun loadPasses() {
        state.value = GuestPassesListState(pager(true), pager(false))
    }

    private fun pager(active: Boolean) =
        Pager(PagingConfig(PAGE_SIZE, enablePlaceholders = false, initialLoadSize = PAGE_SIZE)) { GuestPassesSource(repository, active) }.flow.cachedIn(viewModelScope)

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/** One list's pages (counted from 1, all of one size, so the server's offsets line up); a short page is the last. */
internal class GuestPassesSource(private val repository: GuestPassRepository, private val active: Boolean) :
    PagingSource<Int, GuestPassResponseApi>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GuestPassResponseApi> {
        val page = params.key ?: 1
        return when (val result = callApi { LoadGuestPassesAction(repository, active, page, params.loadSize).execute() }) {
            is NetworkApiResult.Success -> LoadResult.Page(
                result.data,
                if (page == 1) null else page - 1,
                if (result.data.size < params.loadSize) null else page + 1,
            )
            is NetworkApiResult.Failure -> LoadResult.Error(IllegalStateException(result.serverErrorMessage))
            is NetworkApiResult.ExceptionError -> LoadResult.Error(result.exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, GuestPassResponseApi>): Int? = null
}
