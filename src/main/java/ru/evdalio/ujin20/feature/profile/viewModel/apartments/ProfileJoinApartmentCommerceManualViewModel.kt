/*
 * Keeps only a ManualState flow built from its defaults and exposes the same mutable instance for
 * the screen to read and write.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import androidx.lifecycle.ViewModel
import apartmentstate.ManualState
import kotlinx.coroutines.flow.MutableStateFlow
import user.UserInteractor

public class ProfileJoinApartmentCommerceManualViewModel(
    private val userInteractor: UserInteractor
) : ViewModel() {
    private val _uiState = MutableStateFlow(ManualState())
    public val uiState: MutableStateFlow<ManualState> = _uiState

}
