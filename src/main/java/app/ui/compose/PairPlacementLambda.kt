/*
 * Places up to two measured items inside a box firstWidth wide and totalHeight tall. When both
 * items exist, their vertical positions come from the two baselines and fixed gaps. With one item,
 * it sits at x 0, centred vertically, and with neither, nothing is placed.
 */
package app.ui.compose

import androidx.compose.material.TabRowDefaults
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density

class PairPlacementLambda(
    val first: Placeable?,
    val second: Placeable?,
    val density: MeasureScope,
    val firstWidth: Int,
    val totalHeight: Int,
    val firstBaseline: Int?,
    val secondBaseline: Int?,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val secondItem = second
        val height = totalHeight
        val firstItem = first
        if (firstItem != null && secondItem != null) {
            // Both baselines must be non-null whenever both items exist, or !! throws.
            val baselineTop = firstBaseline!!
            val baselineBottom = secondBaseline!!
            val baselineOffset = if (baselineTop == baselineBottom) {
                StackedItem.sameBaselineOffset
            } else {
                StackedItem.differentBaselineOffset
            }
            val density: Density = this.density
            val offsetPx = with(density) { baselineOffset.roundToPx() }
            val totalGap = with(density) { TabRowDefaults.IndicatorHeight.roundToPx() } + offsetPx
            val secondSpacing = with(density) { StackedItem.secondItemOffset.roundToPx() } + secondItem.height - baselineTop
            // The x offset is half of firstWidth minus the first width; for example, 100 and 60 give 20.
            val totalContainerSpacing = (firstWidth - firstItem.width) / 2
            // Worked numbers: totalHeight 80, second baseline 14 and a total gap of 10 px give top
            // 56. A first baseline of 20, a secondItemOffset of 4 px and a 30 px second item then
            // give secondSpacing 14, so the second item goes at y 42.
            val top = height - baselineBottom - totalGap
            with(scope) { firstItem.place(totalContainerSpacing, top) }
            with(scope) { secondItem.place((firstWidth - secondItem.width) / 2, top - secondSpacing) }
        } else if (firstItem != null) {
            val padding = StackedItem.contentPadding
            // Integer division rounds down; for example, height 56 and height 23 give 16.
            with(scope) { firstItem.place(0, (height - firstItem.height) / 2) }
        } else if (secondItem != null) {
            val padding = StackedItem.contentPadding
            with(scope) { secondItem.place(0, (height - secondItem.height) / 2) }
        }
    }
}
