/*
 * Draws the app's checkboxes in the accent colours that both composables take from checkboxColors.
 * CheckboxRow is a full-width row that reacts to a tap anywhere, with its checkbox placed by
 * SelectionStyle. LabeledCheckbox is a compact pair that reports the new value rather than a
 * click.
 */
package checkbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular
import selection.SelectionStyle

/** A row of [text] and a checkbox; a tap anywhere on it calls [onClick]. */
@Composable
fun CheckboxRow(
    modifier: Modifier = Modifier,
    style: SelectionStyle = SelectionStyle.V1,
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 8dp vertical padding is also part of the tap area.
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // V1 puts the box before the text and V2 after it. A style that is neither draws the text
        // alone.
        if (style == SelectionStyle.V1) {
            // A null onCheckedChange leaves the box without a click handler of its own, so a tap
            // on it reaches the row and calls onClick once.
            Checkbox(checked, null, colors = checkboxColors())
            Spacer(Modifier.width(8.dp))
        }
        // weight(1f) gives the text all the width left over, which pushes a V2 box to the row's
        // end.
        Text(text, Modifier.weight(1f), color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular)
        if (style == SelectionStyle.V2) {
            Checkbox(checked, null, colors = checkboxColors())
        }
    }
}

/** A checkbox with its [text] after it. */
@Composable
fun LabeledCheckbox(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // A tap on the row hands over the opposite of checked, so true gives false.
    Row(modifier.clickable { onCheckedChange(!checked) }, verticalAlignment = Alignment.CenterVertically) {
        // The box keeps onCheckedChange as well, so it can also be tapped on its own.
        Checkbox(checked, onCheckedChange, colors = checkboxColors())
        Text(text, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textRegular)
    }
}

@Composable
private fun checkboxColors() = CheckboxDefaults.colors(
    checkedColor = AppTheme.colors.accent.primary,
    uncheckedColor = AppTheme.colors.icon.inactive,
)
