package events

/**
 * An analytics event (app.tracking.PlainEvent, app.stories.events.CommonEvent).
 */
abstract class BaseEvent
