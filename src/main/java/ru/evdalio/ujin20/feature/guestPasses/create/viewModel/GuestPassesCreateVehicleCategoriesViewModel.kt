/*
 * Fills the category list from the draft's choices once, at creation, and writes the pick into
 * draft.vehicleCategory. GuestPassesCreateViewModel watches that value to turn its vehicle section
 * on.
 */
package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nj.GuestPassesChoice
import nj.GuestPassesVehicleCategoriesState

/** The wizard's vehicle categories (car, truck, ...); picking one turns the form's vehicle part on. */
class GuestPassesCreateVehicleCategoriesViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    val uiState = MutableStateFlow(GuestPassesVehicleCategoriesState(isLoading = true, selectedId = draft.vehicleCategory.value?.id))

    init {
        // The safe call hands null to toChoices when choices() gives null, and loading ends either
        // way.
        viewModelScope.launch { uiState.value = uiState.value.copy(isLoading = false, vehicleCategories = draft.choices()?.vehicleCategories.toChoices()) }
    }

    fun onSelect(choice: GuestPassesChoice) {
        draft.vehicleCategory.value = choice
        uiState.value = uiState.value.copy(selectedId = choice.id)
    }
}
