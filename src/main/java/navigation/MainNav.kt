package navigation

import events.EventSource2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow that keeps its latest value for whoever starts collecting later, built as MainNav(15);
 * 15 is the kind it was built with and changes nothing. Emitting never waits: a newer value
 * replaces the kept one.
 */
class MainNav(val kind: Int) : EventSource2 {

    override val flow = MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The same flow as [flow]. */
    val events: MutableSharedFlow<Any?> get() = flow

    /** The same flow as [flow]. */
    val secondary: MutableSharedFlow<Any?> get() = flow
}
