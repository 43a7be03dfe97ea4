/*
 * Two AlertDialog wrappers with the app's colours: a yes/no question and a prompt that asks for
 * one line of text. The caller keeps the shown flag and closes the dialog from its callbacks.
 * Neither button closes the dialog by itself.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textMedium
import ru.evdalio.uikit.theme.textRegular
import textfields.AppTextField

/**
 * A question with [yesText] ([onConfirm]) and, when [noText] is given, a second button
 * ([onDismiss], else [onDismissRequest]). Back or a tap outside calls [onDismissRequest].
 */
@Composable
fun confirmDialog(
    title: String,
    text: String,
    yesText: String,
    noText: String? = null,
    onDismissRequest: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    onConfirm: () -> Unit,
) {
    // Back and a tap outside use onDismissRequest; the dialog does not hide itself, so the caller
    // must clear its shown flag in the callbacks.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textMedium) },
        text = { Text(text, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(yesText, color = AppTheme.colors.accent.primary) } },
        dismissButton = noText?.let {
            { TextButton(onClick = onDismiss ?: onDismissRequest) { Text(it, color = AppTheme.colors.accent.primary) } }
        },
        backgroundColor = AppTheme.colors.background.surface,
    )
}

/** Asks for a new text: [yesText] hands what was typed to [onConfirm]. */
@Composable
fun editDialog(
    title: String,
    text: String,
    hint: String,
    yesText: String,
    noText: String,
    onDismissRequest: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // The typed text starts empty each time the dialog enters composition and survives a
    // configuration change through rememberSaveable; [text] is the message, not a starting value.
    var value by rememberSaveable { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textMedium) },
        text = {
            Column {
                Text(text, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular)
                Spacer(Modifier.height(12.dp))
                // Each keystroke writes back into the saved value, which recomposes the field with
                // it.
                AppTextField(value = value, onValueChange = { value = it }, hint = hint)
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(value) }) { Text(yesText, color = AppTheme.colors.accent.primary) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(noText, color = AppTheme.colors.accent.primary) } },
        backgroundColor = AppTheme.colors.background.surface,
    )
}
