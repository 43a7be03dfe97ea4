package colors

import androidx.compose.ui.graphics.Color

/** The card colours from "#RRGGBB" texts; those that do not read are left out. */
fun List<String>.toColorPalette(): List<Color> = mapNotNull { hex ->
    hex.removePrefix("#").takeIf { it.length == 6 }?.toLongOrNull(16)?.let { Color(0xFF000000 or it) }
}
