/*
 * Wraps Material's Surface so that callers must give shape and color, while modifier and elevation
 * default to none and zero.
 */
package surface

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A surface of [color] in [shape], raised by [elevation], holding [content]. */
@Composable
fun ThemedText(
    modifier: Modifier = Modifier,
    shape: Shape,
    color: Color,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // Content color is not passed, so Surface takes its default, which derives it from color.
    Surface(modifier = modifier, shape = shape, color = color, elevation = elevation, content = content)
}
