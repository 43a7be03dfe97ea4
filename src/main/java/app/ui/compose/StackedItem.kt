package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A tab whose icon sits above its text (Material's Tab), and the offsets that place the two. */
object StackedItem {
    /** Text baseline above the tab's bottom when the text is one line, and when it is two. */
    val sameBaselineOffset = 14.dp
    val differentBaselineOffset = 6.dp

    /** Distance from the icon's bottom to the text's first baseline. */
    val secondItemOffset = 20.sp

    /** Side padding of a text-only tab. */
    val contentPadding = 16.dp

    /** The tab: [checked] picks [containerColor] (selected) or [contentColor] for its content. */
    fun Item(
        enabled: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        checked: Boolean,
        shape: Shape,
        containerColor: Long,
        contentColor: Long,
        content: Function3<*, *, *, *>,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable ColumnScope.() -> Unit
        composeWith(composer, changed) {
            Tab(
                selected = checked,
                onClick = onClick,
                modifier = modifier.clip(shape),
                enabled = enabled,
                selectedContentColor = Color(containerColor.toULong()),
                unselectedContentColor = Color(contentColor.toULong()),
                content = body,
            )
        }
    }
}
