package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The one-off events a view model hands its screen (an [eventflow.ActionFlowHolder]'s flow), and
 * the call by which the screen says it has handled the latest one.
 *
 * The view models name the flow [events] (property or function), [eventFlow], [messages] or
 * [actionFlow], and the handled call [clearEvents], [resetEvents], [onEventConsumed],
 * [onActionHandled] or [clearMessages]. An implementer overrides one name of the flow; the
 * others read it. Every name of the handled call drops the event the flow keeps.
 */
interface EventSource {

    val events: SharedFlow<Any?> get() = eventFlow()

    fun eventFlow(): SharedFlow<Any?> = events()

    fun events(): SharedFlow<Any?> = messages

    val messages: SharedFlow<Any?> get() = actionFlow()

    fun actionFlow(): SharedFlow<Any?> = events

    fun clearEvents() {
        (events as? MutableSharedFlow<*>)?.resetReplayCache()
    }

    fun resetEvents() = clearEvents()

    fun onEventConsumed() = clearEvents()

    fun onActionHandled() = clearEvents()

    fun clearMessages() = clearEvents()
}
