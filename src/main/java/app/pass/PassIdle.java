/*
 * A stateless ScreenState exposed through a single shared instance, INSTANCE, created when the
 * class initialises.
 */
package app.pass;

import screen.ScreenState;

public final class PassIdle extends ScreenState {
    public static final PassIdle INSTANCE = new PassIdle();
}
