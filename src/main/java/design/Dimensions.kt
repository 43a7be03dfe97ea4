package design

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import app.ui.shared.UiHelpers

/** Dimension resources for item lambdas that hold the composer themselves. */
object Dimensions {

    fun dimension(id: Int, composer: Composer): Dp = UiHelpers.getDimenDp(id, composer)
}
