/*
 * Holds the screen state for one news item, which moves from CurrentNewsLoading to
 * CurrentNewsLoaded. Each load method starts a coroutine in viewModelScope whose body is
 * LaunchLoadNews or LoadNews, built from this view model and the id. markNewsAsRead changes only a
 * state that is already loaded.
 */
package ru.evdalio.ujin20.feature.news.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import newsdomain.AnnouncementsInteractor
import newsdomain.NewsInteractor

import newsloading.LaunchLoadNews
import newsloading.LoadNews

import newsstate.CurrentNewsAnnouncementUIState
import newsstate.CurrentNewsLoaded
import newsstate.CurrentNewsLoading

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CurrentNewsViewModel(
    val newsInteractor: NewsInteractor,
    private val announcementInteractor: AnnouncementsInteractor
) : ViewModel() {

    /**
     * Starts in CurrentNewsLoading until one of the load blocks writes.
     */
    val uiState: MutableStateFlow<CurrentNewsAnnouncementUIState> =
        MutableStateFlow(CurrentNewsLoading)

    private var lastNewsId: Long = 0L
    private var currentNewsId: Long = 0L

    fun launchLoadNews(newsId: Long) {
        viewModelScope.launch (block = LaunchLoadNews(this, newsId))
    }

    fun loadNews(newsId: Long) {
        viewModelScope.launch (block = LoadNews(this, newsId))
    }

    fun markNewsAsRead() {

        when (val state = uiState.value) {
            is CurrentNewsLoaded -> {
                // Replaces the whole state with a copy whose isNew is false; in any other state
                // the call does nothing. Nothing is sent over the network here.
                uiState.value = CurrentNewsLoaded(state.news.copy(isNew = false))
            }

            else -> {}
        }
    }
}
