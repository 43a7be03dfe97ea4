/*
 * Wraps content in a clickable Material Surface that centres it, turning the integer elevation
 * into dp.
 */
package app.compose.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A tappable card of the given [shape], [border] and [color], raised by [elevation] dp, its content centred. */
@Composable
fun ScreenComposables.Companion.SelectorCard(
    onClick: () -> Unit,
    modifier: Modifier,
    shape: Shape,
    border: BorderStroke,
    color: Color,
    elevation: Int,
    content: @Composable () -> Unit,
) {
    // Clickable comes after the caller's modifier, so any padding the caller set lies outside the
    // tappable area.
    Surface(modifier.clickable(onClick = onClick), shape = shape, color = color, border = border, elevation = elevation.dp) {
        // Centring shows only when the caller's modifier makes the Surface larger than its
        // content.
        Box(contentAlignment = Alignment.Center) { content() }
    }
}
