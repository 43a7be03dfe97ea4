package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] in the composition that [composer] is building: for the restart lambdas and item
 * bodies that hold the composer themselves and call a composable with it.
 */
fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** As [composeWith], for a composable that answers a value (the kit's default colours and the like). */
fun <T> composeValue(composer: Composer, changed: Int, content: @Composable () -> T): T {
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    return (content as (Composer, Int) -> T).invoke(composer, changed)
}
