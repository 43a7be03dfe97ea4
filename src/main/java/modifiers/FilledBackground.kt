package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Fills [fraction] of the available size with [color] in [shape]. */
fun Modifier.filledBackground(color: Color, shape: Shape, fraction: Float): Modifier =
    fillMaxSize(fraction).background(color, shape)
