/*
 * Draws one settings row in Compose: a title that takes the free width, a trailing text, then a
 * switch or an arrow icon, and an optional divider below. The row and the switch both report
 * through the one onClick, so the caller flips its own value there and recomposes.
 */
package templates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme

/** The settings-style list rows of the profile screens. */
object TemplateProvider {
    /** [title] with [text] at the end, then a switch showing [value] when [isSwitch], else an arrow when [showArrow]. */
    @Composable
    fun listItem(
        title: String,
        text: String,
        value: Boolean,
        showArrow: Boolean,
        showDivider: Boolean,
        isSwitch: Boolean,
        onClick: () -> Unit,
    ) {
        // The whole column, divider included, is the click target, so a tap anywhere on the row
        // calls onClick.
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title all the width the trailing items leave, which pushes
                // them to the end of the row.
                Text(title, Modifier.weight(1f), color = AppTheme.colors.text.primary)
                Text(text, color = AppTheme.colors.text.secondary)
                if (isSwitch) {
                    // The switch discards the new checked value and only calls onClick, so it
                    // shows whatever value the caller passes next. When isSwitch and showArrow are
                    // both true, only the switch is drawn.
                    Switch(checked = value, onCheckedChange = { onClick() })
                } else if (showArrow) {
                    Icon(painterResource(common.R.drawable.ic_arrow_right), null, tint = AppTheme.colors.icon.inactive)
                }
            }
            if (showDivider) Divider(color = AppTheme.colors.stroke.divider)
        }
    }
}
