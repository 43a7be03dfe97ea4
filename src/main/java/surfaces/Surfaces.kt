package surfaces

import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.compose.composeWith

/** The kit's surface for item bodies that hold the composer themselves. */
object Surfaces {

    /** A [color] surface of [shape] at [elevation] around [content] (a (Composer, Int) -> Unit body). */
    fun surface(
        modifier: Modifier,
        color: Color,
        shape: Shape,
        elevation: Float,
        border: Any?,
        contentColor: Any?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int,
    ) = composeWith(composer, changed) {
        Surface(modifier, shape = shape, color = color, elevation = elevation.dp) {
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(currentComposer, 0)
        }
    }
}
