/*
 * Adds nothing to ScreenComposables and exposes one shared INSTANCE, created when the class
 * initializes.
 */
package encoding.tags;

import app.compose.screens.ScreenComposables;

public final class ReflectionHelperB extends ScreenComposables {
    public static final ReflectionHelperB INSTANCE = new ReflectionHelperB();

}
