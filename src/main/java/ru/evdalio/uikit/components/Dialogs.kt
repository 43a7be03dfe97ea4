package ru.evdalio.uikit.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textMedium
import ru.evdalio.uikit.theme.textRegular

/**
 * A question with two answers. [onConfirm] and [onCancel] answer it; back or a tap outside calls
 * [onDismiss]. The button labels are the platform's OK and Cancel unless given.
 */
@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit = onCancel,
    confirmText: String = stringOf(android.R.string.ok),
    cancelText: String = stringOf(android.R.string.cancel),
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textMedium) },
        text = { Text(text, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(confirmText, color = AppTheme.colors.accent.primary) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(cancelText, color = AppTheme.colors.accent.primary) }
        },
        backgroundColor = AppTheme.colors.background.surface,
    )
}

/**
 * A message with one OK button ([onConfirm]); back or a tap outside calls [onDismissRequest],
 * else [onDismiss], else [onConfirm].
 */
@Composable
fun AppAlertDialog(
    title: String,
    text: String,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    confirmText: String = stringOf(android.R.string.ok),
) {
    AlertDialog(
        onDismissRequest = onDismissRequest ?: onDismiss ?: onConfirm,
        title = { Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textMedium) },
        text = { Text(text, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(confirmText, color = AppTheme.colors.accent.primary) }
        },
        backgroundColor = AppTheme.colors.background.surface,
    )
}

@Composable
private fun stringOf(id: Int): String = androidx.compose.ui.res.stringResource(id)

/** [ConfirmDialog] under the pantry card's names: the back press runs [onDismissRequest], the cancel button [onDismissClick]. */
@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmButtonText: String,
    dismissButtonText: String,
    onDismissRequest: () -> Unit,
    onDismissClick: () -> Unit,
    onConfirmClick: () -> Unit,
) = ConfirmDialog(title, text, onConfirmClick, onDismissClick, onDismissRequest, confirmButtonText, dismissButtonText)
