/*
 * Lays out the header row of a bottom sheet in a Box, so the close button, the title and the
 * action overlap and each is placed by its own alignment. An optional 1 dp divider goes under the
 * row. Taps go out through the two callbacks; nothing is kept here.
 */
package app.ui.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular
import ru.evdalio.uikit.theme.toolbarTitle

/**
 * The top row of a bottom sheet: a close button at the start (when [showCloseButton]), the
 * [title] in the middle and, when [actionText] is given, a text action at the end. [showDivider]
 * draws a line under the row.
 */
@Composable
fun SheetHeader(
    title: String,
    actionText: String? = null,
    showDivider: Boolean = false,
    showCloseButton: Boolean = true,
    onActionClick: () -> Unit = {},
    onCloseClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // The row is at least 56 dp tall and grows when the title takes two lines.
        Box(Modifier.fillMaxWidth().heightIn(min = 56.dp)) {
            if (showCloseButton) {
                // The close button sits at the start edge, vertically centred.
                IconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.CenterStart)) {
                    Text("\u2715", color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular)
                }
            }
            // The title is centred in the whole width, and 56 dp of padding on each side keeps it
            // clear of the start button and the end action area.
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp),
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.toolbarTitle,
            )
            if (actionText != null) {
                // The action is pinned to the end edge, in the accent colour.
                TextButton(onClick = onActionClick, modifier = Modifier.align(Alignment.CenterEnd)) {
                    Text(actionText, color = AppTheme.colors.accent.primary, style = MaterialTheme.typography.textRegular)
                }
            }
        }
        if (showDivider) {
            // The divider is a 1 dp box filled with the divider colour, drawn only on request.
            Box(Modifier.fillMaxWidth().height(1.dp).background(AppTheme.colors.stroke.divider))
        }
    }
}
