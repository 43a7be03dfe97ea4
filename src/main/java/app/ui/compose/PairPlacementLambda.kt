package app.ui.compose

/**
 * Places up to two items. Both present are stacked by their baselines; a lone item sits at x 0,
 * centred vertically.
 */
class PairPlacementLambda(
    val first: O0.V_2?,
    val second: O0.V_2?,
    val density: O0.N_2,
    val firstWidth: Int,
    val totalHeight: Int,
    val firstBaseline: Int?,
    val secondBaseline: Int?,
) : (O0.U_2) -> Unit {
    override fun invoke(scope: O0.U_2) {
        val secondItem = second
        val height = totalHeight
        val firstItem = first
        if (firstItem != null && secondItem != null) {
            // When both items exist, both baselines must be non-null, or !! throws.
            val baselineTop = firstBaseline!!
            val baselineBottom = secondBaseline!!
            val baselineOffset = if (baselineTop == baselineBottom) {
                StackedItem.sameBaselineOffset
            } else {
                StackedItem.differentBaselineOffset
            }
            val density: m1.b_2 = this.density
            val offsetPx = density.l0(baselineOffset)
            val totalGap = density.l0(StackedItemDefaults.bottomOffset) + offsetPx
            val secondSpacing = density.g0(StackedItem.secondItemOffset) + secondItem.b - baselineTop
            // The x offset is half of firstWidth minus a_5; for example, 100 and 60 give 20.
            val totalContainerSpacing = (firstWidth - firstItem.a_5) / 2
            // For example, height 56, baselineBottom 20 and totalGap 12 give a top of 24.
            val top = height - baselineBottom - totalGap
            O0.U_2.f(scope, firstItem, totalContainerSpacing, top)
            O0.U_2.f(scope, secondItem, (firstWidth - secondItem.a_5) / 2, top - secondSpacing)
        } else if (firstItem != null) {
            val padding = StackedItem.contentPadding
            // Integer division rounds down; for example, height 56 and b 23 give 16.
            O0.U_2.f(scope, firstItem, 0, (height - firstItem.b) / 2)
        } else if (secondItem != null) {
            val padding = StackedItem.contentPadding
            O0.U_2.f(scope, secondItem, 0, (height - secondItem.b) / 2)
        }
    }
}
