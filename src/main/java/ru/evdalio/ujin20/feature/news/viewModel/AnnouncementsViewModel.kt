package ru.evdalio.ujin20.feature.news.viewModel

import mainscreen.MainInteractor

import androidx.lifecycle.ViewModel

import newsdomain.AnnouncementsInteractor

import newsstate.AnnouncementsUiState

import kotlinx.coroutines.flow.MutableStateFlow

class AnnouncementsViewModel(
    private val announcementsInteractor: AnnouncementsInteractor,
    private val mainInteractor: MainInteractor
) : ViewModel() {

    /**
     * Starts from the default AnnouncementsUiState. The flow is public and mutable, so outside
     * code can write to it.
     */
    val uiState = MutableStateFlow(AnnouncementsUiState())
}
