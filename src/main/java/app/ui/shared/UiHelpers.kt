package app.ui.shared

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object UiHelpers {

    /** Whether the soft keyboard is shown over the window's bottom. */
    @Composable
    fun isInsideBounds(): Boolean = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    /** A dimension resource in dp, read in composition. */
    @Composable
    @ReadOnlyComposable
    fun getDimenDp(resId: Int): Dp = dimensionResource(resId)

    /**
     * The same, for item lambdas that hold the composer themselves: reads the context and the
     * density that the composition provides, as dimensionResource does.
     */
    fun getDimenDp(resId: Int, composer: Composer): Dp {
        val locals = composer.currentCompositionLocalMap
        val px = locals[LocalContext].resources.getDimension(resId)
        return (px / locals[LocalDensity].density).dp
    }

    /** The X.509 encoding of a public key. */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun createPublicKeyInfo(params: keyparams.PublicKeyParams): keyparams.KeyInfo =
        keyparams.KeyInfo.publicKeyInfo(params)
}
