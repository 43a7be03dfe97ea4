/*
 * Declares no state of its own and offers one shared INSTANCE to reuse.
 */
package app.tracking;

import events.BaseEvent;

public final class PlainEvent extends BaseEvent {

    public static final PlainEvent INSTANCE = new PlainEvent();
}
