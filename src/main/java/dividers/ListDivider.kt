package dividers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme

/** The thin line between list rows; [style] 1 draws it in the stronger stroke colour. */
@Composable
fun ListDivider(modifier: Modifier = Modifier, style: Int = 0) {
    val color = if (style == 1) AppTheme.colors.stroke.primary else AppTheme.colors.stroke.divider
    Box(modifier.height(1.dp).background(color))
}
