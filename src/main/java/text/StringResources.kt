/*
 * Looks up string resources through the LocalContext read from a given Composer, so code that
 * holds a Composer rather than a composable scope can still get localized text.
 */
package text

import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext

/** String resources for item lambdas that hold the composer themselves. */
object StringResources {

    fun string(id: Int, composer: Composer): String = resources(composer).getString(id)

    fun formattedString(id: Int, args: Array<out Any?>, composer: Composer): String =
        resources(composer).getString(id, *args)

    private fun resources(composer: Composer): Resources =
        composer.currentCompositionLocalMap[LocalContext].resources
}
