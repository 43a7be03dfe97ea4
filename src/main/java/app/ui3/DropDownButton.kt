/*
 * A single composable that looks like an outlined field: the current text on the left and a
 * drop-down mark on the right. The whole bordered area is one tap target, and the caller opens its
 * own menu from onClick.
 */
package app.ui3

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular

/** A field-like button showing [text] and a drop-down mark; a tap calls [onClick]. */
@Composable
fun DropDownButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(12.dp)
    // The caller's modifier comes first; border and clickable then cover the full width, and the
    // padding is added inside, so taps on it still count.
    Row(
        modifier
            .fillMaxWidth()
            .border(1.dp, AppTheme.colors.stroke.primary, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight gives the text all the spare width and keeps the mark at the end edge.
        Text(text, Modifier.weight(1f), color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular)
        Text("\u25BE", color = AppTheme.colors.icon.inactive)
    }
}
