/*
 * Loads the pass strategies once, when the view model is created, and keeps the user's pick in the
 * shared draft. The pick lives in draft.strategy, not here, so GuestPassesCreateViewModel reads it
 * after this screen is gone.
 */
package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nj.GuestPassesChoice
import nj.GuestPassesStrategyTypeState

/** The pass kinds the backend offers (one-time, temporary, permanent); the pick goes to the draft. */
class GuestPassesCreateStrategyTypeViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    /**
     * Starts in loading with the draft's earlier pick already marked, so coming back to this
     * screen shows the current choice.
     */
    val uiState = MutableStateFlow(GuestPassesStrategyTypeState(isLoading = true, selectedId = draft.strategy.value?.id))

    init {
        viewModelScope.launch {
            // Any thrown failure becomes null, which goes to toChoices, and the loading flag is
            // cleared in either case.
            val types = runCatching {
                draft.repository.api().fetchGuestPassTypes("northmiza", draft.userId).data?.strategyTypes
            }.getOrNull()
            uiState.value = uiState.value.copy(isLoading = false, strategies = types.toChoices())
        }
    }

    fun onSelect(choice: GuestPassesChoice) {
        // The draft is written first; uiState only mirrors the selection for drawing.
        draft.strategy.value = choice
        uiState.value = uiState.value.copy(selectedId = choice.id)
    }
}
