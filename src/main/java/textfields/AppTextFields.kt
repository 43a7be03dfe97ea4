/*
 * Two outlined text fields that share one colour set. AppTextField is a single field with an
 * optional caption above it, and AppTextArea is a multi-line field with a fixed or growing height.
 * Both run every edit through inputType.filter before onValueChange, so the caller's state only
 * ever holds filtered text. Both also take their keyboard type from inputType.
 */
package textfields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import inputtypes.InputType
import inputtypes.TextInput
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textRegular

/**
 * The app's text field: an optional [title] above it, a floating [label] or a [hint] inside, a red
 * outline when [isError]. What is typed goes through [inputType]'s filter before [onValueChange].
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    inputType: InputType = TextInput,
    title: String? = null,
    label: String? = null,
    hint: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
) {
    Column(modifier.fillMaxWidth()) {
        // isNullOrEmpty skips the caption for both null and an empty title, so neither takes up
        // any space.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = AppTheme.colors.text.secondary,
                style = MaterialTheme.typography.textCaption,
            )
        }
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(inputType.filter(it)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            isError = isError,
            singleLine = inputType.singleLine,
            textStyle = MaterialTheme.typography.textRegular,
            label = label?.let { { Text(it) } },
            placeholder = hint?.let { { Text(it, color = AppTheme.colors.text.hint) } },
            keyboardOptions = KeyboardOptions(keyboardType = inputType.keyboardType),
            // A password is shown as dots.
            visualTransformation = if (inputType.keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors(),
        )
    }
}

/**
 * A multi-line field. With [autoHeight] it grows with its text from one line; otherwise it keeps
 * the height of a few lines and scrolls.
 */
@Composable
fun AppTextArea(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    inputType: InputType = TextInput,
    hint: String? = null,
    autoHeight: Boolean = false,
    enabled: Boolean = true,
) {
    // With autoHeight the area starts at 56.dp and grows line by line. Without it the area stays
    // 120.dp tall and its text scrolls inside.
    val sizeModifier = if (autoHeight) Modifier.heightIn(min = 56.dp) else Modifier.height(120.dp)
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(inputType.filter(it)) },
        modifier = modifier.fillMaxWidth().then(sizeModifier),
        enabled = enabled,
        singleLine = false,
        textStyle = MaterialTheme.typography.textRegular,
        placeholder = hint?.let { { Text(it, color = AppTheme.colors.text.hint) } },
        keyboardOptions = KeyboardOptions(keyboardType = inputType.keyboardType),
        shape = RoundedCornerShape(12.dp),
        colors = fieldColors(),
    )
}

/**
 * Both fields use these colours, so their text, cursor, border and label colours match. The error
 * border colour applies only while isError is set, and only AppTextField passes that.
 */
@Composable
private fun fieldColors() = TextFieldDefaults.outlinedTextFieldColors(
    textColor = AppTheme.colors.text.primary,
    backgroundColor = AppTheme.colors.background.surface,
    cursorColor = AppTheme.colors.accent.primary,
    focusedBorderColor = AppTheme.colors.accent.primary,
    unfocusedBorderColor = AppTheme.colors.stroke.primary,
    errorBorderColor = AppTheme.colors.status.error,
    focusedLabelColor = AppTheme.colors.accent.primary,
    unfocusedLabelColor = AppTheme.colors.text.secondary,
)
