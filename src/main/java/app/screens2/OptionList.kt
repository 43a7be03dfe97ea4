/*
 * Draws a titled single-choice list whose selection the caller holds. A tap on a row or on its
 * radio button reports that item through onSelect, and the radio shows as selected only when the
 * caller passes the item back as selection.
 */
package app.screens2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sections.SectionConfig
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.sectionHeader
import timeslots.Timeslot

/** A titled list of options, one of them [selection]; tapping the title runs [config], a row picks it. */
@Composable
fun optionList(items: List<*>, config: SectionConfig, title: String, selection: Any?, onSelect: (Any?) -> Unit) {
    // This is a scrolling Column, not a lazy list, so every option is composed at once.
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Text(
            title,
            Modifier.fillMaxWidth().clickable { config.onHeaderClick() }.padding(16.dp),
            color = AppTheme.colors.text.title,
            style = MaterialTheme.typography.sectionHeader,
        )
        items.forEach { item ->
            Row(
                Modifier.fillMaxWidth().clickable { onSelect(item) }.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Selection is decided by equals, and a null selection marks no row unless the
                // list holds null.
                RadioButton(selected = item == selection, onClick = { onSelect(item) })
                // A Timeslot reads as "from – to", and any other item shows its toString.
                val label = if (item is Timeslot) "${item.from} – ${item.to}" else item.toString()
                Text(label, color = AppTheme.colors.text.primary)
            }
        }
    }
}
