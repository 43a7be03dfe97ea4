/*
 * Shows a text note on a full-width muted plate with 12 dp rounded corners, in the secondary text
 * colour.
 */
package messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular

/** A note on a muted plate. */
@Composable
fun InfoMessage(text: String, modifier: Modifier = Modifier) {
    // The background is applied before the padding, so the plate covers the 16 dp padding. The
    // caller's modifier comes first, so any padding the caller adds stays outside the plate.
    Text(
        text,
        modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface.muted, RoundedCornerShape(12.dp))
            .padding(16.dp),
        color = AppTheme.colors.text.secondary,
        style = MaterialTheme.typography.textRegular,
    )
}
