/*
 * Empty ScreenComposables subclass whose only declared member is its eagerly created INSTANCE.
 */
package encoding.tags;

import app.compose.screens.ScreenComposables;

public final class ReflectionHelperC extends ScreenComposables {
    public static final ReflectionHelperC INSTANCE = new ReflectionHelperC();

}
