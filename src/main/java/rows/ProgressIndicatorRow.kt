/*
 * Draws a wizard step header: a title above a smaller subtitle, each of which can be hidden. When
 * isCollapsible is set, tapping the title folds the subtitle. The fold state is kept inside this
 * composable, not passed in.
 */
package rows

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.sectionHeader
import ru.evdalio.uikit.theme.textCaption

/**
 * A wizard's header: the step [title] and a [subtitle] under it. When [isCollapsible] a tap on the
 * title hides or shows the subtitle.
 */
@Composable
fun ProgressIndicatorRow(
    title: String,
    subtitle: String,
    showTitle: Boolean = true,
    showSubtitle: Boolean = true,
    isCollapsible: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the fold state across configuration changes. The subtitle starts
    // shown.
    var expanded by rememberSaveable { mutableStateOf(true) }
    // animateContentSize animates the height change when the subtitle appears or disappears.
    Column(modifier.fillMaxWidth().animateContentSize(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (showTitle) {
            // When isCollapsible is false, the click is disabled, so taps on the title do nothing.
            // When showTitle is false, nothing can toggle the subtitle, and it stays as expanded
            // left it.
            Text(
                title,
                Modifier.clickable(enabled = isCollapsible) { expanded = !expanded },
                color = AppTheme.colors.text.title,
                style = MaterialTheme.typography.sectionHeader,
            )
        }
        // A non-collapsible header always shows its subtitle, whatever expanded holds. A
        // collapsible one shows it only while expanded is true.
        if (showSubtitle && (expanded || !isCollapsible)) {
            Text(subtitle, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textCaption)
        }
    }
}
