/*
 * A Surface in the given colour and shape wraps content that reacts to a tap.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A tappable card of [color] in [shape] (the pass and rent cells of AppointmentCreateUtils). */
@Composable
fun UiComponents(modifier: Modifier, color: Color, shape: Shape, onClick: () -> Unit, content: @Composable () -> Unit) {
    Surface(modifier = modifier, shape = shape, color = color) {
        // Clickable comes before padding, so the whole card, padding included, takes the tap, and
        // the Surface's shape bounds what is drawn.
        Box(Modifier.clickable(onClick = onClick).padding(12.dp)) { content() }
    }
}
