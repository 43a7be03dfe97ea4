/*
 * Draws one row of a grouped list. Its corners come from its CellStyle, so cells the caller stacks
 * in order read as one rounded block. The shape both clips the surface background and bounds the
 * press ripple. Title and description sit in a weighted column, so the value and chevron keep
 * their own width at the end of the row.
 */
package cells

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import cellstyles.CellStyle
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textMedium
import ru.evdalio.uikit.theme.textRegular

/**
 * A cell of a grouped list: [title] with an optional [description] under it, [value] at the end,
 * a chevron when [showChevron], a divider under it when [showDivider]. [highlightTitle] and
 * [highlightValue] set that text in the medium weight. Tappable when [onClick] is given.
 */
@Composable
fun InfoCell(
    modifier: Modifier = Modifier,
    title: String,
    value: String? = null,
    description: String? = null,
    highlightTitle: Boolean = false,
    highlightValue: Boolean = false,
    showChevron: Boolean = false,
    showDivider: Boolean = true,
    cellStyle: CellStyle = CellStyle.Middle,
    onClick: (() -> Unit)? = null,
) {
    // Only a group's outer corners are rounded. In a group of three, Top, Middle and Bottom give
    // rounded top corners, a plain rectangle, then rounded bottom corners. A lone cell takes
    // Single and is rounded all round.
    val radius = 12.dp
    val shape = when (cellStyle) {
        CellStyle.Single -> RoundedCornerShape(radius)
        CellStyle.Top -> RoundedCornerShape(topStart = radius, topEnd = radius)
        CellStyle.Bottom -> RoundedCornerShape(bottomStart = radius, bottomEnd = radius)
        CellStyle.Middle -> RectangleShape
    }
    // clip comes before background and clickable, so both the fill and the pressed ripple follow
    // the rounded shape rather than a rectangle.
    Column(
        modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppTheme.colors.background.surface)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    title,
                    color = AppTheme.colors.text.primary,
                    style = if (highlightTitle) MaterialTheme.typography.textMedium else MaterialTheme.typography.textRegular,
                )
                // Null and empty descriptions both draw nothing, leaving the title alone in the
                // text column.
                if (!description.isNullOrEmpty()) {
                    Text(description, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textCaption)
                }
            }
            // Only a null value is skipped; an empty string still takes its 8 dp start padding.
            if (value != null) {
                Text(
                    value,
                    Modifier.padding(start = 8.dp),
                    color = if (highlightValue) AppTheme.colors.text.primary else AppTheme.colors.text.secondary,
                    style = if (highlightValue) MaterialTheme.typography.textMedium else MaterialTheme.typography.textRegular,
                )
            }
            // The chevron is a text glyph in the inactive icon colour, padded like the value so
            // the two sit 8 dp apart.
            if (showChevron) {
                Text("\u203A", Modifier.padding(start = 8.dp), color = AppTheme.colors.icon.inactive)
            }
        }
        // The divider defaults to shown, so the caller must turn it off for any cell that should
        // have no line under it. Drawn inside the clipped column and indented 16 dp, it lines up
        // with the text.
        if (showDivider) {
            Box(Modifier.fillMaxWidth().padding(start = 16.dp).height(1.dp).background(AppTheme.colors.stroke.divider))
        }
    }
}
