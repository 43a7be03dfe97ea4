package modifiers

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A [width] dp border in [color] along [shape]. */
fun Modifier.strokeBorder(width: Int, color: Color, shape: Shape): Modifier = border(width.dp, color, shape)
