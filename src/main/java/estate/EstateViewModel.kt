package estate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult

/** The showcase's view models: their events for the screen, and [request], which posts a failure's message. */
abstract class EstateViewModel : ViewModel(), EventSource {
    private val eventChannel = ActionFlowHolder(14)
    override val events: MutableSharedFlow<Any> get() = eventChannel.events
    override fun clearEvents() = eventChannel.clear()

    /** Runs [call]; its data goes to [onSuccess], a failure is shown and [onEnd] runs either way. */
    protected fun <T> request(call: suspend () -> NetworkApiResult<T>, onEnd: () -> Unit = {}, onSuccess: (T) -> Unit) {
        viewModelScope.launch {
            val result = call()
            onEnd()
            when (result) {
                is NetworkApiResult.Success -> onSuccess(result.data)
                is NetworkApiResult.Failure -> eventChannel.postMessage(result.serverErrorMessage)
                is NetworkApiResult.ExceptionError -> eventChannel.postError(result.exception)
            }
        }
    }
}
