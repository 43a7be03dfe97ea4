/*
 * Lays out a settings-style row as a Column. Inside it is a tappable Row with the title taking the
 * spare width, then either a spinner or the value, then an optional arrow. An optional one-dp
 * divider sits below the row. The caller's modifier styles the whole column, while the click and
 * padding cover only the row.
 */
package menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular

/**
 * A menu row: [title] and its [value] at the end, an arrow when [showArrow], a spinner instead of
 * the value while [isLoading], a divider under it when [showDivider]. Tappable when [isClickable].
 */
@Composable
fun MenuItemRow(
    title: String,
    value: String? = null,
    isClickable: Boolean = true,
    showDivider: Boolean = false,
    showArrow: Boolean = false,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The modifier goes on the Column, so a caller's padding or width applies to the row and the
    // divider together.
    Column(modifier.fillMaxWidth()) {
        // Because clickable comes before padding, taps land anywhere in the 14 dp vertical padding
        // too. With isClickable false, onClick is never invoked.
        Row(
            Modifier.fillMaxWidth().clickable(enabled = isClickable, onClick = onClick).padding(vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title whatever width is left after the value and arrow, which
            // pushes them to the end.
            Text(title, Modifier.weight(1f), color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular)
            // The spinner wins: while isLoading is true the value is hidden even when it is
            // non-null.
            if (isLoading) {
                CircularProgressIndicator(Modifier.size(20.dp), color = AppTheme.colors.accent.primary, strokeWidth = 2.dp)
            } else if (value != null) {
                Text(value, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular)
            }
            if (showArrow) {
                // The start padding keeps the arrow 8 dp from the value or title.
                Text("\u203A", Modifier.padding(start = 8.dp), color = AppTheme.colors.icon.inactive)
            }
        }
        if (showDivider) {
            // This empty 1 dp Row with a background draws the divider. It sits outside the
            // clickable Row, so it takes no taps.
            Row(Modifier.fillMaxWidth().height(1.dp).background(AppTheme.colors.stroke.divider)) {}
        }
    }
}
