/*
 * Holds a SmartHomeState flow created from its defaults, with one-shot events queued in an
 * ActionFlowHolder that is exposed as an EventSource for the screen to collect and clear.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import androidx.lifecycle.ViewModel
import apartmentstate.SmartHomeState
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileInteractor
import user.UserInteractor

public class ProfileJoinApartmentSmartHomeViewModel(
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource {
    public val eventDispatcher: ActionFlowHolder = ActionFlowHolder(14)

    private val _uiState = MutableStateFlow(SmartHomeState())
    /**
     * This is the same instance as _uiState, so the screen can both read and replace the state.
     */
    public val uiState: MutableStateFlow<SmartHomeState> = _uiState

    public override fun eventFlow(): MutableSharedFlow<Any> {
        return eventDispatcher.events
    }

    public override fun clearEvents() {
        eventDispatcher.clear()
    }
}
