/*
 * Exposes one eagerly built INSTANCE and inherits all of its behavior from ScreenComposables
 * unchanged.
 */
package encoding.tags;

import app.compose.screens.ScreenComposables;

public final class ReflectionHelperD extends ScreenComposables {
    public static final ReflectionHelperD INSTANCE = new ReflectionHelperD();

}
