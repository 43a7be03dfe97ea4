/*
 * Drives the rating prompt. It loads launch info when created and, once a rating is chosen, sends
 * it and then logs the open cycle.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.rate

import rating.RateChoice

import metrics.MetricsInteractor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import launchinfo.LaunchInteractor

internal class RateViewModel(
    private val launchInteractor: LaunchInteractor,
    private val metricsInteractor: MetricsInteractor,
) : ViewModel() {

    init {
        viewModelScope.launch {
            launchInteractor.loadLaunchInfo()
        }
    }

    fun sendRating(status: RateChoice) {
        viewModelScope.launch {
            // Runs in the same coroutine as the metrics call, so logging waits for the rating send
            // to return.
            launchInteractor.sendRateUs(status)
            metricsInteractor.logOpenCycleToServer()
        }
    }

}
