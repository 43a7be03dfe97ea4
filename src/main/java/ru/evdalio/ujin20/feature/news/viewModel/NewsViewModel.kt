/*
 * Loads the news feed into a NewsUiState flow. Separate flags mark a first load and a pull to
 * refresh.
 */
package ru.evdalio.ujin20.feature.news.viewModel

import metrics.MetricsInteractor

import mainscreen.MainInteractor

import androidx.lifecycle.ViewModel

import newsdomain.NewsInteractor

import newsstate.NewsUiState

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult

class NewsViewModel(
    private val newsInteractor: NewsInteractor,
    private val mainInteractor: MainInteractor,
    private val metricsInteractor: MetricsInteractor
) : ViewModel() {

    val uiState = MutableStateFlow(NewsUiState(null, false, false))

    /** Loads the feed; [refresh] keeps the list shown while it reloads. A failed load leaves the list as it was. */
    fun loadNews(refresh: Boolean = false) {
        // Exactly one flag is set: refresh = true sets only isRefreshing, and false sets only
        // isLoading.
        uiState.value = uiState.value.copy(isLoading = !refresh, isRefreshing = refresh)
        viewModelScope.launch {
            val result = newsInteractor.loadNewsList()
            // Both flags are cleared whatever the result. On failure, news is read again at write
            // time and kept, so a failed refresh leaves the earlier list visible.
            uiState.value = uiState.value.copy(news = (result as? NetworkApiResult.Success)?.data ?: uiState.value.news, isLoading = false, isRefreshing = false)
        }
    }
}
