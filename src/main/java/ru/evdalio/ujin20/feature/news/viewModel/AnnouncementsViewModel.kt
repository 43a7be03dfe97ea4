/*
 * Loads announcements into an AnnouncementsUiState flow and sets isLoading for the length of each
 * request.
 */
package ru.evdalio.ujin20.feature.news.viewModel

import mainscreen.MainInteractor

import androidx.lifecycle.ViewModel

import newsdomain.AnnouncementsInteractor

import newsstate.AnnouncementsUiState

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult

class AnnouncementsViewModel(
    private val announcementsInteractor: AnnouncementsInteractor,
    private val mainInteractor: MainInteractor
) : ViewModel() {

    val uiState = MutableStateFlow(AnnouncementsUiState())

    /** Loads the building's announcements; a failed load leaves the list as it was. */
    fun loadAnnouncements() {
        // Set before the launch so the loading state shows at once.
        uiState.value = uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            val result = announcementsInteractor.loadAnnouncements()
            // isLoading is cleared on success and failure alike. On failure the list is read again
            // at write time and kept.
            uiState.value = uiState.value.copy(announcements = (result as? NetworkApiResult.Success)?.data ?: uiState.value.announcements, isLoading = false)
        }
    }
}
