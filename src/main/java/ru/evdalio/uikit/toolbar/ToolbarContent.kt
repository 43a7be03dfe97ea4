/*
 * Composables that draw the toolbar's side-item pieces: the built-in back arrow, an item's icon,
 * an action icon, a one-line text label and an empty icon-sized gap. Each icon is sized to 24.dp,
 * and its tint is read from AppTheme.colors, the palette that AppTheme provides.
 */
package ru.evdalio.uikit.toolbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textMedium

/** The back arrow, drawn as a vector so it needs no resource. */
val BackArrow: ImageVector = ImageVector.Builder(
    name = "BackArrow",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
).addPath(
    pathData = addPathNodes("M20,11H7.83l5.59,-5.59L12,4l-8,8 8,8 1.41,-1.41L7.83,13H20v-2z"),
    fill = SolidColor(Color.Black),
).build()

@Composable
fun ToolbarBackIcon() {
    // With a null contentDescription the arrow has no accessibility label, and the tint replaces
    // the vector's black fill.
    Icon(imageVector = BackArrow, contentDescription = null, tint = AppTheme.colors.text.primary, modifier = Modifier.size(24.dp))
}

@Composable
fun ToolbarItemIcon(item: ToolbarItem.Icon) {
    // Falls back to the palette's primary text colour when the item has no tint of its own.
    Icon(
        painter = painterResource(item.icon),
        contentDescription = item.contentDescription,
        tint = item.tint ?: AppTheme.colors.text.primary,
        modifier = Modifier.size(24.dp),
    )
}

@Composable
fun ToolbarActionIcon(item: ToolbarItem.Action) {
    // Always uses the accent colour, because Action has no tint field, unlike Icon.
    Icon(
        painter = painterResource(item.icon),
        contentDescription = item.contentDescription,
        tint = AppTheme.colors.accent.primary,
        modifier = Modifier.size(24.dp),
    )
}

@Composable
fun ToolbarTextContent(item: ToolbarItem.Text, color: Color) {
    // The caller supplies the colour, so a disabled item's grey is chosen outside; text longer
    // than one line is ellipsized.
    Text(
        text = item.text,
        color = color,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.textMedium,
    )
}

/** An icon-sized gap. */
@Composable
fun ToolbarPlaceholder() {
    // The 12.dp padding applied before the 24.dp size gives the spacer a 48 by 48 dp footprint.
    Spacer(Modifier.padding(12.dp).size(24.dp))
}
