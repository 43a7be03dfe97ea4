/*
 * Holds a ChooseState flow, which starts not loading with a DISABLED action, an empty list and -1,
 * and a queue of one-shot message and error events. Loading starts through loadChooseValues or the
 * companion's launchChoose, and both run their task in viewModelScope. The screen collects
 * eventFlow and calls clearEvents once it has handled the queued events.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.apartments

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apartmentstate.ChooseState
import status.ConnectionStatus
import app.ui.actions2.ChooseType
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import profile.ProfileInteractor

public class ProfileJoinApartmentChooseValueViewModel(
    public val application: Application,
    internal val profileInteractor: ProfileInteractor
) : ViewModel(), EventSource {
    /**
     * showMessage and showError post into this holder, and eventFlow and clearEvents read and
     * empty its events.
     */
    public val eventDispatcher: ActionFlowHolder = ActionFlowHolder(14)

    private val _uiState = MutableStateFlow(
        ChooseState(false, ConnectionStatus.DISABLED, emptyList(), -1, false)
    )
    /**
     * This is the same MutableStateFlow instance as _uiState, so the screen can also write it.
     */
    public val uiState: MutableStateFlow<ChooseState> = _uiState

    @Volatile
    private var loadJob: Job? = null

    private var items: List<Any> = emptyList()

    public fun loadChooseValues(idChoose: Int) {
        // Each call launches a new coroutine, and viewModelScope cancels it when the ViewModel is
        // cleared.
        viewModelScope.launch {
            chooseValueTask(idChoose)
        }
    }

    public fun showMessage(strMsg: String) {
        eventDispatcher.postMessage(strMsg)
    }

    /**
     * This hands out the dispatcher's own flow, so collectors see exactly what postMessage and
     * postError emit.
     */
    public override fun eventFlow(): MutableSharedFlow<Any> {
        return eventDispatcher.events
    }

    public override fun clearEvents() {
        eventDispatcher.clear()
    }

    public fun showError(exception: Exception) {
        eventDispatcher.postError(exception)
    }

    public companion object {
        /**
         * This runs chooseTask in the model's own viewModelScope. When the caller omits them, the
         * defaults -1, -1 and "" are passed through unchanged.
         */
        public fun launchChoose(
            model: ProfileJoinApartmentChooseValueViewModel,
            chooseType: ChooseType,
            idChoose: Long = -1,
            idRegion: Long = -1,
            apartmentType: String = ""
        ) {
            model.viewModelScope.launch {
                model.chooseTask(
                    chooseType = chooseType,
                    idRegion = idRegion,
                    apartmentType = apartmentType,
                    idChoose = idChoose
                )
            }
        }
    }
}
