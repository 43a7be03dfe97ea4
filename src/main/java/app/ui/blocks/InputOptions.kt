package app.ui.blocks

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/**
 * The keyboard of a text field type (encoding.tags): capitalization, auto-correct, keyboard type
 * and IME action by their Compose values. Each set bit of defaults, in that order, leaves that
 * setting at KeyboardOptions' default.
 */
class InputOptions(
    capitalization: Int,
    autoCorrectEnabled: Boolean?,
    keyboardType: Int,
    imeAction: Int,
    defaults: Int,
) {
    /** Only the keyboard type is given. */
    constructor(keyboardType: Int) : this(0, null, keyboardType, 0, 0b1011)

    val keyboardOptions: KeyboardOptions = KeyboardOptions(
        capitalization = if (defaults and 1 != 0) KeyboardCapitalization.Unspecified else CAPITALIZATIONS.getValue(capitalization),
        autoCorrectEnabled = if (defaults and 2 != 0) null else autoCorrectEnabled,
        keyboardType = if (defaults and 4 != 0) KeyboardType.Unspecified else KEYBOARD_TYPES[keyboardType],
        imeAction = if (defaults and 8 != 0) ImeAction.Unspecified else IME_ACTIONS.getValue(imeAction),
    )

    private companion object {
        val CAPITALIZATIONS = mapOf(
            -1 to KeyboardCapitalization.Unspecified, 0 to KeyboardCapitalization.None,
            1 to KeyboardCapitalization.Characters, 2 to KeyboardCapitalization.Words,
            3 to KeyboardCapitalization.Sentences,
        )

        // Indexed by value: 0 is Unspecified, 9 is Decimal.
        val KEYBOARD_TYPES = listOf(
            KeyboardType.Unspecified, KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number,
            KeyboardType.Phone, KeyboardType.Uri, KeyboardType.Email, KeyboardType.Password,
            KeyboardType.NumberPassword, KeyboardType.Decimal,
        )

        val IME_ACTIONS = mapOf(
            -1 to ImeAction.Unspecified, 0 to ImeAction.None, 1 to ImeAction.Default, 2 to ImeAction.Go,
            3 to ImeAction.Search, 4 to ImeAction.Send, 5 to ImeAction.Previous, 6 to ImeAction.Next,
            7 to ImeAction.Done,
        )
    }
}
