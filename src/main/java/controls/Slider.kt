/*
 * Wraps Material 3's Slider, passing every parameter through unchanged and replacing only the
 * thumb and active track colours with the accent.
 */
package controls

import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evdalio.uikit.theme.AppTheme

/** The app's slider: Material's, in the accent colour. */
@Composable
fun Slider(
    modifier: Modifier,
    enabled: Boolean,
    steps: Int,
    valueRange: ClosedFloatingPointRange<Float>,
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    // The colour is read once, so the thumb and the track always match.
    val accent = AppTheme.colors.accent.primary
    // The name is fully qualified because an unqualified Slider here resolves to this wrapper and
    // would call itself. steps counts the stops between the ends, so a 0..10 range with 9 steps
    // stops at each whole number.
    androidx.compose.material3.Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent),
    )
}
