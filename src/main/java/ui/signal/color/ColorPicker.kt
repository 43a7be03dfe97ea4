package ui.signal.color

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.color.ColorPickerState
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * A round hue/saturation palette ([palette], hue around the circle from the right, counter-clockwise,
 * saturation from the centre out): a tap picks the colour under it at full brightness, puts it in
 * [state] and hands it to [onColorChanged]. [selector] and [borderColor], when given, draw a ring
 * around the palette.
 */
@Composable
fun ColorPicker(
    modifier: Modifier,
    state: ColorPickerState,
    palette: Int,
    selector: Color?,
    borderColor: Color?,
    onColorChanged: (Color) -> Unit,
) {
    val ring = borderColor ?: selector
    Box(
        (if (ring != null) modifier.border(2.dp, ring, CircleShape) else modifier)
            .testTag("colorPicker")
            .pointerInput(state, onColorChanged) {
                detectTapGestures { tap ->
                    val radius = min(size.width, size.height) / 2f
                    val dx = tap.x - size.width / 2f
                    val dy = size.height / 2f - tap.y
                    val distance = hypot(dx, dy)
                    if (distance <= radius) {
                        val hue = (Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() + 360f) % 360f
                        state.color = Color.hsv(hue, distance / radius, 1f)
                        onColorChanged(state.color)
                    }
                }
            },
    ) {
        Image(painterResource(palette), null, Modifier.fillMaxSize())
    }
}
