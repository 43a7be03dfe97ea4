/*
 * Wraps AppTextField for callers that pass the composer, the change flags and a bit mask of
 * defaults by hand. The mask decides the argument values and the trailing object switches on error
 * mode. composeWith then draws the field, with the optional error text under it.
 */
package design

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.composeWith
import input.ErrorTrailing
import inputtypes.InputType
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import textfields.AppTextField

/** The kit's text field for item lambdas that hold the composer themselves. */
object TextFields {

    /**
     * [textfields.AppTextField] with [label] and [hint]; with [trailing] = ErrorTrailing it is
     * outlined red and [errorText] shows under it. The bits of [default] mark the arguments the
     * caller left at their defaults (modifier 0x1, enabled 0x20, readOnly 0x40).
     */
    fun textField(
        modifier: Modifier?,
        label: String?,
        hint: String?,
        value: String,
        inputType: InputType,
        enabled: Boolean,
        readOnly: Boolean,
        onValueChange: Function1<*, *>,
        title: String?,
        trailing: Any?,
        errorText: String?,
        singleLineError: Boolean,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int,
    ) {
        // With default 0x21 the modifier and enabled bits are set, so the field gets a bare
        // Modifier and stays enabled, while readOnly comes from its argument. A null modifier is
        // also replaced by Modifier.
        val fieldModifier = if ((default and 0x1) != 0 || modifier == null) Modifier else modifier
        val isEnabled = if ((default and 0x20) != 0) true else enabled
        val isReadOnly = if ((default and 0x40) != 0) false else readOnly
        val isError = trailing == ErrorTrailing
        @Suppress("UNCHECKED_CAST")
        val onChange = onValueChange as (String) -> Unit
        composeWith(composer, changed) {
            Column(fieldModifier) {
                AppTextField(
                    value = value,
                    onValueChange = onChange,
                    inputType = inputType,
                    title = title,
                    label = label,
                    hint = hint?.takeIf { it.isNotEmpty() },
                    enabled = isEnabled,
                    readOnly = isReadOnly,
                    isError = isError,
                )
                // The message appears only in error mode with non-empty text; singleLineError
                // limits it to one line.
                if (isError && !errorText.isNullOrEmpty()) {
                    Text(
                        errorText,
                        modifier = Modifier.padding(top = 4.dp),
                        color = AppTheme.colors.status.error,
                        style = MaterialTheme.typography.textCaption,
                        maxLines = if (singleLineError) 1 else Int.MAX_VALUE,
                    )
                }
            }
        }
    }
}
