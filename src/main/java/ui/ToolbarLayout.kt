package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem

/** The kit's toolbar, its background given as a packed colour value (0 is transparent). */
@Composable
fun ToolbarLayout(start: ToolbarItem, center: ToolbarCenter, end: ToolbarItem, background: Long) =
    Toolbar(start, center, end, Color(background.toULong()))
