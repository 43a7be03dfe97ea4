/*
 * Runs the HTTP call attached to a main screen action through the interactor. Only errors are
 * reported, as events on the shared holder. A successful result sends nothing and changes no
 * state.
 */
package ru.evdalio.ujin20.feature.mainScreen.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import events.EventSource
import mainscreendata.MainScreenInteractor
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.mainScreen.MainScreenAction

class DynamicHttpCallViewModel(
    private val mainScreenInteractor: MainScreenInteractor
) : ViewModel(), EventSource {
    private val eventChannel = ActionFlowHolder(14)
    override val events: MutableSharedFlow<Any>
        get() = eventChannel.events

    override fun clearEvents() {
        eventChannel.clear()
    }

    /** Sends the button's request; a refusal or a failure goes to the screen as an error event. */
    fun call(action: MainScreenAction.HttpCall) {
        viewModelScope.launch {
            // A Failure is wrapped in a new Exception that carries the server's message, so both
            // error branches send an exception object.
            when (val result = mainScreenInteractor.call(action.call)) {
                is NetworkApiResult.Success -> Unit
                is NetworkApiResult.Failure -> eventChannel.send(Exception(result.serverErrorMessage))
                is NetworkApiResult.ExceptionError -> eventChannel.send(result.exception)
            }
        }
    }
}
