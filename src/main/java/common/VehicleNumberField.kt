package common

import androidx.compose.runtime.Composable
import textfields.AppTextField

/** The letters a registration plate may carry (those that read alike in Cyrillic and Latin). */
private const val PLATE_LETTERS = "АВЕКМНОРСТУХ"

/**
 * The vehicle number field. [masked] takes a standard plate only (А000АА000: plate letters and
 * digits, upper-cased, at most nine); otherwise any text is taken.
 */
@Composable
fun VehicleNumberField(title: String, hint: String, value: String, masked: Boolean, isError: Boolean, onValueChange: (String) -> Unit) {
    AppTextField(
        value = value,
        onValueChange = { text ->
            onValueChange(if (masked) text.uppercase().filter { it.isDigit() || it in PLATE_LETTERS }.take(9) else text)
        },
        title = title,
        hint = hint,
        isError = isError,
    )
}
