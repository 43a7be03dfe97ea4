/*
 * Lays out an optional title above optional text in a box as wide as the wider of the two. Each
 * child is measured with no minimum height. The text's offset is counted from the title's last
 * baseline when the title reports one, and from the title's bottom otherwise.
 */
package app.ui.compose

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

/**
 * How [TitledTextLayouts.layoutTitleText] places its "title" and "text" boxes (Material's alert
 * dialog layout): the title's first baseline 40sp from the top, the text's first baseline 36sp
 * below the title's last one (38sp from the top without a title).
 */
object TitleTextMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // An absent child stays null and then counts as zero width, zero height and zero baselines
        // in every sum below.
        val title = measurables.firstOrNull { it.layoutId == "title" }?.measure(constraints.copy(minHeight = 0))
        val text = measurables.firstOrNull { it.layoutId == "text" }?.measure(constraints.copy(minHeight = 0))
        val width = max(title?.width ?: 0, text?.width ?: 0)
        val firstTitleBaseline = title.baseline(FirstBaseline)
        val lastTitleBaseline = title.baseline(LastBaseline)
        // If minTouchSize rounds to 40px and the title's first baseline is 30px, the title is
        // placed at y 10, so its baseline lands at 40.
        val titleY = TitledTextLayouts.minTouchSize.roundToPx() - firstTitleBaseline
        val firstTextBaseline = text.baseline(FirstBaseline)
        val textOffset = (if (title == null) TitledTextLayouts.mediumSize else TitledTextLayouts.smallSize).roundToPx()
        val titleHeight = title?.let { it.height + titleY } ?: 0
        val textY = when {
            title == null -> textOffset - firstTextBaseline
            // A zero last baseline means the title reported none, so the text's first baseline
            // goes textOffset below the title's bottom.
            lastTitleBaseline == 0 -> titleHeight - firstTextBaseline + textOffset
            else -> titleY + lastTitleBaseline - firstTextBaseline + textOffset
        }
        val textHeight = text?.let {
            // The part of the title below its last baseline is already inside titleHeight. It is
            // taken off here so that this strip is not counted twice.
            if (lastTitleBaseline == 0) it.height + textOffset - firstTextBaseline
            else it.height + textOffset - firstTextBaseline - ((title?.height ?: 0) - lastTitleBaseline)
        } ?: 0
        return layout(width, titleHeight + textHeight) {
            title?.place(0, titleY)
            text?.place(0, textY)
        }
    }

    private fun Placeable?.baseline(line: AlignmentLine): Int =
        this?.get(line)?.takeIf { it != AlignmentLine.Unspecified } ?: 0
}
