package ru.evdalio.ujin20.feature.news.viewModel

import metrics.MetricsInteractor

import mainscreen.MainInteractor

import androidx.lifecycle.ViewModel

import newsdomain.NewsInteractor

import newsstate.NewsUiState

import kotlinx.coroutines.flow.MutableStateFlow

class NewsViewModel(
    private val newsInteractor: NewsInteractor,
    private val mainInteractor: MainInteractor,
    private val metricsInteractor: MetricsInteractor
) : ViewModel() {

    /**
     * Starts with no data and both flags false.
     */
    val uiState = MutableStateFlow(NewsUiState(null, false, false))
}
