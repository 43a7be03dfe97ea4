/*
 * A stateless ScreenState with two separate shared instances, FIRST and SECOND, both created when
 * the class initialises.
 */
package app.pass;

import screen.ScreenState;

public final class PassUnknown extends ScreenState {
    public static final PassUnknown FIRST = new PassUnknown();
    public static final PassUnknown SECOND = new PassUnknown();
}
