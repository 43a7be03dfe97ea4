/*
 * Shows the app's alert through Material's AlertDialog. Whether onFirstRightClick is given decides
 * between the one-button and two-button layouts. The labels fall back to the platform's OK and
 * cancel strings.
 */
package popups

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textMedium
import ru.evdalio.uikit.theme.textRegular

/** The app's pop-up messages. */
object Popups {
    /**
     * A message with [title] and [body]. With [onFirstRightClick] it has two buttons: cancel
     * ([onFirstLeftClick]) and [firstButtonTitle] ([onFirstRightClick]); without, one OK button
     * ([onFirstLeftClick]). Back or a tap outside calls [onDismiss].
     */
    @Composable
    fun Alert(
        title: String,
        body: String? = null,
        firstButtonTitle: String? = null,
        backgroundColor: Color = AppTheme.colors.background.surface,
        titleColor: Color = AppTheme.colors.text.primary,
        onFirstLeftClick: () -> Unit,
        onFirstRightClick: (() -> Unit)? = null,
        onDismiss: () -> Unit,
    ) {
        // These labels come from android.R rather than the app's resources.
        val ok = stringResource(android.R.string.ok)
        val cancel = stringResource(android.R.string.cancel)
        // When body is null, the text slot is null and the dialog has no message area.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title, color = titleColor, style = MaterialTheme.typography.textMedium) },
            text = body?.let { { Text(it, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular) } },
            confirmButton = {
                if (onFirstRightClick != null) {
                    // In the two-button layout, the confirm button takes titleColor and shows
                    // firstButtonTitle, or OK when that is null.
                    TextButton(onClick = onFirstRightClick) { Text(firstButtonTitle ?: ok, color = titleColor) }
                } else {
                    // In the one-button layout, the single button calls onFirstLeftClick and uses
                    // the accent color.
                    TextButton(onClick = onFirstLeftClick) { Text(firstButtonTitle ?: ok, color = AppTheme.colors.accent.primary) }
                }
            },
            dismissButton = if (onFirstRightClick != null) {
                { TextButton(onClick = onFirstLeftClick) { Text(cancel, color = AppTheme.colors.accent.primary) } }
            } else {
                // The one-button layout has no dismiss button; back or a tap outside still calls
                // onDismiss.
                null
            },
            backgroundColor = backgroundColor,
        )
    }
}
