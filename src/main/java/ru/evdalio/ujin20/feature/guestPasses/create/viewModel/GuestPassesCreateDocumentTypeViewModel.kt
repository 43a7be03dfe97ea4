/*
 * Shows the identity-document choices taken from the shared draft's choice list. The picked one is
 * written back into the draft so the create screen can read it.
 */
package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nj.GuestPassesChoice
import nj.GuestPassesDocumentTypeState

/** The wizard's list of the guest's identity documents; the pick goes to the draft. */
class GuestPassesCreateDocumentTypeViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    val uiState = MutableStateFlow(GuestPassesDocumentTypeState(isLoading = true, selectedId = draft.documentType.value?.id))

    init {
        // If the choices cannot be fetched, the list comes out empty, since toChoices treats null
        // as empty.
        viewModelScope.launch { uiState.value = uiState.value.copy(isLoading = false, documentTypes = draft.choices()?.documentTypes.toChoices()) }
    }

    fun onSelect(choice: GuestPassesChoice) {
        draft.documentType.value = choice
        uiState.value = uiState.value.copy(selectedId = choice.id)
    }
}
