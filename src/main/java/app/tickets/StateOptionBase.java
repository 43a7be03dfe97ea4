/*
 * Empty common supertype, so StateOption markers share one base type.
 */
package app.tickets;

public abstract class StateOptionBase {
}
