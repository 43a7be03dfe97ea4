/*
 * Shows a block of secondary-coloured, centred text over a whole area, for screens that have
 * nothing to list.
 */
package states

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular

/** What an empty screen says: [text] in the middle of the free space. */
@Composable
fun EmptyStateText(text: String, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first and fillMaxSize with 24dp padding follow, so the text
    // is centred inside the padded part of whatever space the caller allows.
    Box(modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular, textAlign = TextAlign.Center)
    }
}
