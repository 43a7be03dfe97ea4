/*
 * Turns the draft's loading-zone choices into LoadingZone items on load. The picked zone is
 * recorded in the draft, which the create screen later reads.
 */
package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import app.result.LoadingZone
import kotlinx.coroutines.flow.MutableStateFlow
import nj.GuestPassesLoadingZoneState

/** The loading zones a vehicle may use; the screen starts [load] (guestpasses.LoadingZoneCoroutine). */
class GuestPassesCreateLoadingZoneViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    val uiState = MutableStateFlow(GuestPassesLoadingZoneState(selectedId = draft.loadingZone.value?.id))

    suspend fun load() {
        uiState.value = uiState.value.copy(isLoading = true)
        // choices() returns the draft's kept answer once one has been fetched; a null answer gives
        // no zones.
        val zones = draft.choices()?.loadingZones.toChoices().map { LoadingZone(it.id, it.title) }
        uiState.value = uiState.value.copy(isLoading = false, loadingZones = zones)
    }

    fun onSelect(zone: LoadingZone) {
        draft.loadingZone.value = zone
        uiState.value = uiState.value.copy(selectedId = zone.id)
    }
}
