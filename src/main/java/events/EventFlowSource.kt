package events

import kotlinx.coroutines.flow.SharedFlow

/** A view model that hands its screen a second events flow besides its [EventSource] one. */
interface EventFlowSource {

    val events: SharedFlow<Any?>
}
