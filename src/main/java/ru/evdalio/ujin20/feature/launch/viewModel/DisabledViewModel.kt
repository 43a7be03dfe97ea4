/*
 * Holds the disabled screen's state, with all six fields null or false at first, and on creation
 * starts DisabledLoadCollector with the view model itself. Navigation actions go to
 * ViewModelNavigator.
 */
package ru.evdalio.ujin20.feature.launch.viewModel

import launchloading.DisabledLoadCollector
import launchstate.DisabledState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.ActionSink
import launchinfo.LaunchInteractor

class DisabledViewModel(
    val launchInteractor: LaunchInteractor,
) : ViewModel(), ActionSink by ViewModelNavigator(15) {

    private val state = MutableStateFlow(
        DisabledState(null, null, null, false, null, null)
    )
    /**
     * This is the same MutableStateFlow, so code holding the view model can write the state.
     */
    val stateFlow = state

    init {
        viewModelScope.launch {
            DisabledLoadCollector.load(this@DisabledViewModel)
        }
    }
}
