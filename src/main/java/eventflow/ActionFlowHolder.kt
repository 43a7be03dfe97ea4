package eventflow

import events.EventSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.evdalio.network.entity.NetworkApiResult
import uitext.PlainText
import uitext.UiText

/**
 * A view model's one-off events for its screen (messages, errors, the view model's own event
 * objects), built as ActionFlowHolder(14); 14 is the kind it was built with and changes nothing.
 *
 * The flow keeps the latest event until the screen has handled it and clears it ([clear]), so an
 * event sent while the screen is not collecting is still shown once it collects. Sending never
 * waits: a newer event replaces one not yet handled.
 *
 * A message is sent as its [UiText], an error as its [Exception].
 */
class ActionFlowHolder(val kind: Int) : EventSource {

    override val events = MutableSharedFlow<Any>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The same flow as [events]. */
    val flow: MutableSharedFlow<Any> get() = events

    /** The same flow as [events]. */
    val actions: MutableSharedFlow<Any> get() = events

    suspend fun send(event: Any) {
        events.emit(event)
    }

    fun showMessage(text: UiText) {
        events.tryEmit(text)
    }

    fun enqueue(text: UiText) = showMessage(text)

    fun postMessage(text: String) = showMessage(PlainText(text))

    fun postError(error: Exception) {
        events.tryEmit(error)
    }

    /** Shows the server's refusal as a message and a failed call as an error. */
    fun report(result: NetworkApiResult<*>) {
        if (result is NetworkApiResult.Failure) postMessage(result.serverErrorMessage)
        if (result is NetworkApiResult.ExceptionError) postError(result.exception)
    }

    /** Drops the event kept for the screen, once handled. */
    override fun clearEvents() {
        events.resetReplayCache()
    }

    fun clear() = clearEvents()

    fun reset() = clear()

    fun consume() = clear()
}
