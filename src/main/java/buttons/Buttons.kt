/*
 * Two buttons for the screens. The first is built here on the Material Button and can show a
 * loading spinner. The second hands its text and tap to the kit's PrimaryButton. Neither keeps
 * state: the caller owns isLoading and the click action.
 */
package buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textMedium

/**
 * A full-width button in [colors] with its [text] in [color]; a spinner instead of the text while
 * [isLoading], when it takes no taps.
 */
@Composable
fun primary_button_simple(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = AppTheme.colors.button.content,
    colors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.button.primary),
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // Turning the button off while loading means taps do nothing while the work from the first tap
    // runs. Zero elevation for the default, pressed and disabled states keeps the button flat in
    // each of them.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = !isLoading,
        shape = RoundedCornerShape(12.dp),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
        colors = colors,
    ) {
        // While loading, the text is not drawn at all, so the button's label is not announced or
        // shown until isLoading turns false.
        if (isLoading) {
            // The 24 dp spinner fits inside the fixed 52 dp height, so the button keeps its size
            // when loading starts or ends. It takes the text colour, so it stays readable on the
            // same background.
            CircularProgressIndicator(Modifier.size(24.dp), color = color, strokeWidth = 2.dp)
        } else {
            Text(text, color = color, style = MaterialTheme.typography.textMedium)
        }
    }
}

/** The kit's accent button, sized by [modifier]. */
@Composable
fun ButtonComponent(modifier: Modifier = Modifier, buttonText: String, onClick: () -> Unit) {
    // Only the modifier, text and tap are passed on; the kit's defaults decide everything else.
    PrimaryButton(modifier = modifier, text = buttonText, onClick = onClick)
}
