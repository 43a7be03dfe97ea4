/*
 * Holds a single shared INSTANCE of a ScreenComposables subclass that adds no members.
 */
package encoding.tags;

import app.compose.screens.ScreenComposables;

public final class ReflectionHelperA extends ScreenComposables {
    public static final ReflectionHelperA INSTANCE = new ReflectionHelperA();

}
