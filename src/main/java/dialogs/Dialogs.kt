/*
 * Builds two app-themed dialogs: a question that asks for a line of text, and the failure message
 * shown after a booking. The input dialog keeps the typed text itself and reports each edit
 * through onTextChange. onPositiveButtonClick takes no argument, so a caller that needs the text
 * must keep the last value it received. The isCancelable flag controls both the window properties
 * and the dismiss request. The negative button calls onDismiss whatever that flag says.
 */
package dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import ru.evdalio.uikit.components.AppAlertDialog
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textMedium
import ru.evdalio.uikit.theme.textRegular

/**
 * Holds only composables and keeps no state of its own; each dialog's state lives in the
 * composition that shows it.
 */
object Dialogs {
    /**
     * A question that wants a line of text: [title], [subtitle] and a field. Each change of the
     * text goes to [onTextChange]; the positive button calls [onPositiveButtonClick], the negative
     * one [onDismiss]. When [isCancelable], back and a tap outside call [onDismiss] too.
     */
    @Composable
    fun InputDialog(
        title: String,
        subtitle: String,
        textFieldHint: String,
        positiveButtonText: String,
        negativeButtonText: String,
        textFieldBackgroundColor: Color = AppTheme.colors.background.secondary,
        isCancelable: Boolean = true,
        onDismiss: () -> Unit,
        onPositiveButtonClick: () -> Unit,
        onTextChange: (String) -> Unit,
    ) {
        // The text starts empty on every new showing, because no starting value is passed in.
        // rememberSaveable keeps what was typed when the activity is recreated, for example on
        // rotation.
        var text by rememberSaveable { mutableStateOf("") }
        // The request is checked against isCancelable even though DialogProperties already turns
        // off back and outside taps. With false, neither event closes the window or reaches
        // onDismiss.
        AlertDialog(
            onDismissRequest = { if (isCancelable) onDismiss() },
            properties = DialogProperties(dismissOnBackPress = isCancelable, dismissOnClickOutside = isCancelable),
            title = { Text(title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textMedium) },
            text = {
                Column {
                    // The subtitle uses the secondary text colour and sits above the field, 12 dp
                    // apart.
                    Text(subtitle, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textRegular)
                    Spacer(Modifier.height(12.dp))
                    // onValueChange stores the new text before passing it on, so the field shows
                    // each keystroke even if the caller ignores it. The transparent indicator
                    // colours hide the underline, which leaves a filled box with 12 dp rounded
                    // corners.
                    TextField(
                        value = text,
                        onValueChange = {
                            text = it
                            onTextChange(it)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(textFieldHint, color = AppTheme.colors.text.hint) },
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = textFieldBackgroundColor,
                            cursorColor = AppTheme.colors.accent.primary,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = onPositiveButtonClick) { Text(positiveButtonText, color = AppTheme.colors.accent.primary) }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) { Text(negativeButtonText, color = AppTheme.colors.accent.primary) }
            },
            backgroundColor = AppTheme.colors.background.surface,
        )
    }
}

/** The outcome dialogs of a booking. */
object BookingResultScreen {
    /** A failed booking: the kit's one-button message dialog. */
    @Composable
    fun Error(title: String, text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // Title, text and both callbacks are passed through unchanged; AppAlertDialog decides when
        // it calls onConfirm and when onDismiss.
        AppAlertDialog(title = title, text = text, onConfirm = onConfirm, onDismiss = onDismiss)
    }
}
