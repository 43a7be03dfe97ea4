// Stands in for the analytics SDK the app reports its events to (it cannot be had here): it keeps
// the events sent, in memory. The app's calls without data of their own (a log line, a report, an
// activity that was not found) send the plain event, app.tracking.PlainEvent.
package analytics

import app.tracking.PlainEvent
import events.BaseEvent

object Analytics {
    val sent = mutableListOf<BaseEvent>()

    fun send(event: BaseEvent) {
        synchronized(sent) { sent += event }
    }

    fun log() = send(PlainEvent.INSTANCE)

    fun report() = send(PlainEvent.INSTANCE)

    fun onActivityNotFound() = send(PlainEvent.INSTANCE)
}
