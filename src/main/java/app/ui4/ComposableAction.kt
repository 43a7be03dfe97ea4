/*
 * Re-invokes UiComponents.actionButton (type 0) or actionRow (any other type) with captured
 * arguments, as a lambda taking a Composer and an Int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import common.AdditionalAction
import components.UiComponents
import kotlin.jvm.internal.Lambda

class ComposableAction(
    val deviceSerial: Int?,
    val onRemove: AdditionalAction,
    val title: String,
    val changedFlags: Int,
    val type: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The captured changedFlags, with bit 1 set, go through updateChangedFlags. The changed
        // argument of invoke is not used.
        val flags = updateChangedFlags(changedFlags or 1)
        when (type) {
            0 -> UiComponents.actionButton(deviceSerial, onRemove, title, composer, flags)
            else -> UiComponents.actionRow(deviceSerial, onRemove, title, composer, flags)
        }
    }
}
