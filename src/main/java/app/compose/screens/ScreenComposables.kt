package app.compose.screens

/**
 * The holder of shared screen composables; open, since encoding.tags.ReflectionHelperA..E extend
 * it. The composables its callers name (ScreenComposables.X) go into its companion with their features.
 */
open class ScreenComposables {
    companion object
}
