package ru.evdalio.uikit.graphics

import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.RenderVectorGroup
import androidx.compose.ui.graphics.vector.VectorComposable

/** Something that has a colour at each point, such as a bitmap or a colour wheel. */
fun interface ColorSource {
    fun colorAt(x: Float, y: Float): Color
}

/**
 * Draws the vector of [animatedImageVector] inside a vector painter. The per-target animations of
 * an AnimatedImageVector are internal to the animation-graphics library; this draws the vector's
 * groups as they stand, whatever [atEnd] says.
 */
@Composable
@VectorComposable
fun RenderAnimatedVector(atEnd: Boolean, animatedImageVector: AnimatedImageVector) {
    RenderVectorGroup(animatedImageVector.imageVector.root)
}
