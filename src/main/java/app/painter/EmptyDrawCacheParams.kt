package app.painter

import androidx.compose.ui.draw.BuildDrawCacheParams
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The params a [DensityScope] holds before the real ones arrive: no size, left to right, density 1. */
object EmptyDrawCacheParams : BuildDrawCacheParams {
    override val size: Size = Size.Unspecified
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
    override val density: Density = Density(1f, 1f)
}
