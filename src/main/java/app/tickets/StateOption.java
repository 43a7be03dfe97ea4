/*
 * Four singleton markers, IDLE, LOADING, REFRESHING and DONE. They carry no fields, so callers
 * tell them apart by identity.
 */
package app.tickets;

public final class StateOption extends StateOptionBase {

    public static final StateOption IDLE = new StateOption();

    public static final StateOption LOADING = new StateOption();

    public static final StateOption REFRESHING = new StateOption();

    public static final StateOption DONE = new StateOption();
}
