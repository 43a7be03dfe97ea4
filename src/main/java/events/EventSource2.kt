package events

import kotlinx.coroutines.flow.SharedFlow

/**
 * A view model's replayed state-like events (a [navigation.MainNav]'s flow): a screen that starts
 * collecting gets the latest one. The view models name the flow [flow], [effectFlow],
 * [secondaryEventFlow] or [sharedEvents]; an implementer overrides one, the others read it.
 */
interface EventSource2 {

    val flow: SharedFlow<Any?> get() = effectFlow()

    fun effectFlow(): SharedFlow<Any?> = secondaryEventFlow()

    fun secondaryEventFlow(): SharedFlow<Any?> = sharedEvents()

    fun sharedEvents(): SharedFlow<Any?> = flow
}
