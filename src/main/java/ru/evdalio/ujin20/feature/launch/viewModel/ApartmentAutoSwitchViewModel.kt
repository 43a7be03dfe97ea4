/*
 * Holds the apartment auto-switch screen's state, and delegates events to ActionFlowHolder and
 * navigation actions to ViewModelNavigator.
 */
package ru.evdalio.ujin20.feature.launch.viewModel

import launchstate.ApartmentAutoSwitchState
import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import events.EventSource
import navigation.ActionSink
import user.UserInteractor
import profile.ProfileInteractor

class ApartmentAutoSwitchViewModel(
    private val userInteractor: UserInteractor,
    private val profileInteractor: ProfileInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {

    /**
     * Both flags start false. switchStateFlow is this same mutable instance, so any code holding
     * it can write to it.
     */
    private val switchState = MutableStateFlow(ApartmentAutoSwitchState(false, false))
    val switchStateFlow = switchState
}
