/*
 * Holds the passage points card's state and its one-off messages. load sets LOADING and asks
 * PassageInteractor; it then either stores the points or marks the status DISABLED and posts the
 * error. open allows one request at a time through openingId. It records the point as openedId on
 * success and posts the error message otherwise.
 */
package passagepoints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import passage.PassageInteractor
import passages.PassagePoint
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import status.ConnectionStatus

/** The passage points card: the points the user may pass, the one being opened and the last one opened. */
data class PassagePointsCardState(
    val points: List<PassagePoint> = emptyList(),
    val loading: ConnectionStatus = ConnectionStatus.DEFAULT,
    val openingId: Long? = null,
    val openedId: Long? = null,
)

/** The user's passage points (gates, barriers, turnstiles): loads them and opens one at a time. */
class PassagePointsCardViewModel(private val passageInteractor: PassageInteractor) : ViewModel(), EventSource {
    /**
     * Messages are posted into this holder and read through events; clearEvents empties it.
     */
    private val eventChannel = ActionFlowHolder(14)
    override val events: MutableSharedFlow<Any> get() = eventChannel.events
    override fun clearEvents() = eventChannel.clear()

    val uiState = MutableStateFlow(PassagePointsCardState())

    fun load() {
        // LOADING is set before the coroutine starts, so the next frame already shows the loader.
        uiState.update { it.copy(loading = ConnectionStatus.LOADING) }
        viewModelScope.launch {
            when (val result = passageInteractor.loadPassagePoints()) {
                is NetworkApiResult.Success -> uiState.update { it.copy(points = result.data, loading = ConnectionStatus.DEFAULT) }
                is NetworkApiResult.Failure -> failLoad(result.serverErrorMessage)
                is NetworkApiResult.ExceptionError -> failLoad(result.exception.message.orEmpty())
            }
        }
    }

    /**
     * Points that were already loaded stay in the state; only the status changes.
     */
    private fun failLoad(message: String) {
        uiState.update { it.copy(loading = ConnectionStatus.DISABLED) }
        eventChannel.postMessage(message)
    }

    fun open(pointId: Long) {
        // While an open is running, any further tap is ignored, even one for a different point.
        if (uiState.value.openingId != null) return
        uiState.update { it.copy(openingId = pointId) }
        viewModelScope.launch {
            val result = passageInteractor.openPassagePoint(pointId)
            // openingId is cleared whatever the outcome. openedId moves to this point only on
            // Success, and otherwise keeps the previously opened one.
            uiState.update { it.copy(openingId = null, openedId = if (result == NetworkApiResultWithoutData.Success) pointId else it.openedId) }
            // Success posts nothing; each failure posts its message.
            when (result) {
                is NetworkApiResultWithoutData.Failure -> eventChannel.postMessage(result.serverErrorMessage)
                is NetworkApiResultWithoutData.ExceptionError -> eventChannel.postMessage(result.exception.message.orEmpty())
                else -> Unit
            }
        }
    }
}
