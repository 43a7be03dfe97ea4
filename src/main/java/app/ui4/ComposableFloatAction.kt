/*
 * Re-invokes UiComponents.amountLabel (label 0) or priceText (any other label) with the captured
 * amount, as a lambda taking a Composer and an Int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import components.UiComponents
import kotlin.jvm.internal.Lambda
import screens.priceText

class ComposableFloatAction(
    val restrictionReason: Int,
    val amount: Float,
    val label: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (label) {
            // restrictionReason is used as the changed flags: it is OR'd with 1 and passed through
            // updateChangedFlags, and invoke's changed is not used.
            0 -> UiComponents.amountLabel(this.amount, composer, updateChangedFlags(restrictionReason or 1))
            else -> priceText(this.amount, composer, updateChangedFlags(restrictionReason or 1))
        }
    }
}
