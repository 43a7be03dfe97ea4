/*
 * Holds the user-data step's state, which starts with four empty strings and a DISABLED action.
 * One-shot events go through an ActionFlowHolder exposed as an EventSource. The companion derives
 * the button state from the current names.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import androidx.lifecycle.ViewModel
import apartmentstate.UserDataState
import status.ConnectionStatus
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import profile.ProfileInteractor
import user.UserInteractor

public class ProfileJoinApartmentFillUserdataViewModel(
    private val userInteractor: UserInteractor,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource {
    public val eventDispatcher: ActionFlowHolder = ActionFlowHolder(14)

    private val _uiState = MutableStateFlow(
        UserDataState("", "", "", "", ConnectionStatus.DISABLED, false)
    )
    public val uiState: MutableStateFlow<UserDataState> = _uiState

    public override fun eventFlow(): MutableSharedFlow<Any> {
        return eventDispatcher.events
    }

    public override fun clearEvents() {
        eventDispatcher.clear()
    }

    public companion object {
        /**
         * Only the DEFAULT state enables the button, and it needs both lastName and firstName to
         * be non-blank. For example, "Ivanov" with "  " gives code 3 and so DISABLED.
         */
        public fun resolveButtonState(model: ProfileJoinApartmentFillUserdataViewModel): ConnectionStatus {
            val stateCode = if (model.uiState.value.lastName.isNotBlank() &&
                model.uiState.value.firstName.isNotBlank()) 2 else 3
            return if (stateCode == 2) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED
        }
    }
}
