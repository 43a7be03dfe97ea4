/*
 * Exposes the terms and privacy links as one state flow; both are null until init fills them once.
 */
package ru.evdalio.ujin20.feature.launch.viewModel

import launchdata.LaunchSettings
import launchstate.AppTermsState
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import launchinfo.LaunchInteractor

class AppTermsViewModel(
    launchInteractor: LaunchInteractor,
) : ViewModel() {

    private val termsState = MutableStateFlow(AppTermsState(null, null))
    val termsStateFlow = termsState

    init {
        // The cast throws unless the interactor is a LaunchSettings, and the smart cast that
        // follows also serves the privacyUrl read.
        termsStateFlow.value = termsStateFlow.value.copy(
            termsUrl = (launchInteractor as LaunchSettings).termsUrl,
            privacyUrl = launchInteractor.privacyUrl
        )
    }

}
