/*
 * Backs the start screen. On creation it launches four collectors, each in its own viewModelScope
 * coroutine and each given the view model itself, and they share its public mutable flows.
 * isAuthorizedState mirrors userInteractor.userState from creation onward. setAuthorized reads the
 * last value of profileInteractor.isAuthUser once that flow ends.
 */
package ru.evdalio.ujin20.feature.launch.viewModel

import launchloading.StartAuthCollector
import launchloading.StartProfileCollector
import launchloading.StartPushCollector
import launchloading.StartUserCollector
import launchstate.StartState
import push.PushMessagesInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import events.EventSource
import navigation.ActionSink
import auth.AuthInteractor
import user.UserInteractor
import profile.ProfileInteractor
import launchinfo.LaunchInteractor

class StartViewModel(
    val authInteractor: AuthInteractor,
    val profileInteractor: ProfileInteractor,
    val userInteractor: UserInteractor,
    val pushMessagesInteractor: PushMessagesInteractor,
    val launchInteractor: LaunchInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {

    /**
     * All five flags start false.
     */
    private val startState = MutableStateFlow(
        StartState(false, false, false, false, false)
    )
    val startStateFlow = startState

    /**
     * Collection starts at once. The value stays null until userState first emits, so null means
     * not yet known.
     */
    val isAuthorizedState: StateFlow<Boolean?> = userInteractor.userState
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays false until code holding the view model sets it.
     */
    val isFirstLaunch = MutableStateFlow(false)

    init {
        // The collectors are started in this order but run concurrently.
        viewModelScope.launch { StartAuthCollector.load(this@StartViewModel) }
        viewModelScope.launch { StartPushCollector.load(this@StartViewModel) }
        viewModelScope.launch { StartProfileCollector.load(this@StartViewModel) }
        viewModelScope.launch { StartUserCollector.load(this@StartViewModel) }
    }

    /**
     * collect returns only when the flow completes, so this suspends until then. It yields the
     * last emitted value, or false if nothing was emitted; for example, emissions of false and
     * then true give true.
     */
    private suspend fun setAuthorized(): Boolean {
        return profileInteractor.isAuthUser().let { flow ->
            var isAuthorized = false
            flow.collect {
                isAuthorized = it
            }
            isAuthorized
        }
    }
}
