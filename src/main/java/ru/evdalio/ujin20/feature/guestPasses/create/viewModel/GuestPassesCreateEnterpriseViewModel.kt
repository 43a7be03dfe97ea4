package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import app.state2.AcUIEnterprise
import kotlinx.coroutines.flow.MutableStateFlow
import nj.GuestPassesEnterpriseState

/** The enterprise the pass is ordered to, found by title; each typed query runs [search] (guestpasses.CreateGuestPassCoroutine). */
class GuestPassesCreateEnterpriseViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    val uiState = MutableStateFlow(GuestPassesEnterpriseState(selectedId = draft.enterprise.value?.id))

    suspend fun search(query: String) {
        uiState.value = uiState.value.copy(query = query, isLoading = true)
        val rows = runCatching { draft.repository.api().searchEnterprises("northmiza", draft.userId, query).data }.getOrNull()
        val items = rows.orEmpty().mapNotNull { r -> r.id?.let { AcUIEnterprise(it, r.title.orEmpty()) } }
        // A slower answer to an older query does not overwrite the newer one.
        if (uiState.value.query == query) uiState.value = uiState.value.copy(isLoading = false, searchItems = items)
    }

    fun onSelect(enterprise: AcUIEnterprise) {
        draft.enterprise.value = enterprise
        uiState.value = uiState.value.copy(selectedId = enterprise.id)
    }
}
