/*
 * A card for one form section. The title and hint are each drawn only when non-empty, followed by
 * the caller's content in the same padded column.
 */
package cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.components.AppCard
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.sectionHeader
import ru.evdalio.uikit.theme.textCaption

/** A card holding one section of a form: an optional [title] and [hint] above [content]. */
@Composable
fun SectionCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    hint: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    AppCard(modifier.fillMaxWidth()) {
        // spacedBy(8.dp) puts the same 8 dp gap between the title, the hint and every child the
        // content emits, because the content runs in this column's scope.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null or empty title draws nothing, so it leaves no empty slot and no extra 8 dp
            // gap above the rest.
            if (!title.isNullOrEmpty()) {
                Text(title, color = AppTheme.colors.text.title, style = MaterialTheme.typography.sectionHeader)
            }
            if (!hint.isNullOrEmpty()) {
                Text(hint, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textCaption)
            }
            content()
        }
    }
}
