package app.booking.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * SizedContainer's layout: the box is [width] by [height] dp (a size of 0 takes the incoming
 * constraints' smallest), each child is measured within it and placed at the top, aligned by
 * [alignment].
 */
class SizedContainerMeasurePolicy(
    private val height: Float,
    private val width: Float,
    private val alignment: Alignment.Horizontal,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val w = if (width > 0f) constraints.constrainWidth(width.dp.roundToPx()) else constraints.minWidth
        val h = if (height > 0f) constraints.constrainHeight(height.dp.roundToPx()) else constraints.minHeight
        val placeables = measurables.map { it.measure(Constraints(maxWidth = w, maxHeight = h)) }
        return layout(w, h) {
            placeables.forEach { it.place(alignment.align(it.width, w, layoutDirection), 0) }
        }
    }
}
