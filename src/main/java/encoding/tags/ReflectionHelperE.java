/*
 * Single shared INSTANCE of an otherwise empty ScreenComposables subclass.
 */
package encoding.tags;

import app.compose.screens.ScreenComposables;

public final class ReflectionHelperE extends ScreenComposables {
    public static final ReflectionHelperE INSTANCE = new ReflectionHelperE();

}
