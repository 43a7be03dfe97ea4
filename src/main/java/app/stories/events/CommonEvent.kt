/*
 * Wraps a StoryEvent as a BaseEvent; two CommonEvent instances are equal and hash alike exactly
 * when their wrapped events are equal.
 */
package app.stories.events

import events.BaseEvent

public class CommonEvent(
    public val event: StoryEvent,
) : BaseEvent() {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CommonEvent) {
            return false
        }
        return event == other.event
    }

    public override fun hashCode(): Int = event.hashCode()

    public override fun toString(): String = "Common(event=${event})"
}
