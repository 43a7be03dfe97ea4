/*
 * Loads the guest types from the draft's choice list when created. The pick is stored both in the
 * draft and in the selected id the screen highlights.
 */
package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nj.GuestPassesChoice
import nj.GuestPassesGuestTypeState

/** The wizard's guest-type list (guest, courier, ...); the pick goes to the draft. */
class GuestPassesCreateGuestTypeViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    val uiState = MutableStateFlow(GuestPassesGuestTypeState(isLoading = true, selectedId = draft.guestType.value?.id))

    init {
        // A null choice list gives an empty list, and entries without an id are dropped by
        // toChoices.
        viewModelScope.launch { uiState.value = uiState.value.copy(isLoading = false, guestTypes = draft.choices()?.guestTypes.toChoices()) }
    }

    fun onSelect(choice: GuestPassesChoice) {
        draft.guestType.value = choice
        uiState.value = uiState.value.copy(selectedId = choice.id)
    }
}
