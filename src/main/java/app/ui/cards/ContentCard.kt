/*
 * Wraps a column of content in a full-width AppCard. The caller's modifier comes first, and
 * fillMaxWidth is appended after it.
 */
package app.ui.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evdalio.uikit.components.AppCard

/** A full-width card holding a column of [content]. */
@Composable
fun ContentCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    AppCard(modifier.fillMaxWidth()) {
        Column(content = content)
    }
}
