/*
 * Wraps OutlinedTextField as a stateless input. The text goes in unchanged, and each edit goes
 * straight to onValueChange with no filtering. The look comes from TextInputState, where only
 * Error turns on the error outline. Focus changes are reported through a modifier chained after
 * the caller's, so the caller can react when the field gains or loses focus.
 */
package textinput

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular
import textfield.TextInputState

/**
 * The kit's outlined text input: [label] in [labelColor] inside it, red outline in the
 * [TextInputState.Error] state; [onFocusChange] hears each focus change.
 */
@Composable
fun TextInput(
    state: TextInputState,
    enabled: Boolean,
    label: String?,
    labelColor: Color,
    readOnly: Boolean,
    singleLine: Boolean,
    text: String,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) },
        enabled = enabled,
        readOnly = readOnly,
        isError = state == TextInputState.Error,
        singleLine = singleLine,
        textStyle = MaterialTheme.typography.textRegular,
        label = label?.let { { Text(it, color = labelColor) } },
        shape = RoundedCornerShape(12.dp),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = AppTheme.colors.text.primary,
            cursorColor = AppTheme.colors.accent.primary,
            focusedBorderColor = AppTheme.colors.accent.primary,
            unfocusedBorderColor = AppTheme.colors.stroke.primary,
            errorBorderColor = AppTheme.colors.status.error,
        ),
    )
}
