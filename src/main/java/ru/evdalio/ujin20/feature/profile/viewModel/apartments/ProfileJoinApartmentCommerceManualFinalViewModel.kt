/*
 * Holds the final step's FinalState, which starts not loading with a DISABLED action,
 * ApartmentMode and an empty commercial apartment id. One-shot events go through an
 * ActionFlowHolder that is exposed as an EventSource. The screen collects eventFlow and calls
 * clearEvents once it has handled the events.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import androidx.lifecycle.ViewModel
import apartmentmode.ApartmentMode
import apartmentstate.FinalState
import status.ConnectionStatus
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileInteractor
import user.UserInteractor

public class ProfileJoinApartmentCommerceManualFinalViewModel(
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource {
    public val eventDispatcher: ActionFlowHolder = ActionFlowHolder(14)

    private val _uiState = MutableStateFlow(
        FinalState(
            isLoading = false,
            disabledAction = ConnectionStatus.DISABLED,
            apartmentMode = ApartmentMode,
            idCommercialApartment = ""
        )
    )
    /**
     * This shares the instance with _uiState, so writes from outside change this model's state
     * directly.
     */
    public val uiState: MutableStateFlow<FinalState> = _uiState

    public override fun eventFlow(): MutableSharedFlow<Any> {
        return eventDispatcher.events
    }

    public override fun clearEvents() {
        eventDispatcher.clear()
    }
}
