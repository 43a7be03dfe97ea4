/*
 * Draws the tickets bar as a row. The list title fills the free width, followed by a search text
 * button and, when showCreate is true, a create text button. Each button calls its own callback.
 * Colours come from appPalette(), and the title uses the h6 style.
 */
package ticketbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.R
import ru.evdalio.uikit.theme.appPalette

/** The tickets screen's bar: its title, search and, when [showCreate], a new ticket. */
@Composable
fun TicketsTopBar(showCreate: Boolean, onSearchClick: () -> Unit, onCreateClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(R.string.tickets_list_title),
            Modifier.weight(1f),
            color = appPalette().text.primary,
            style = MaterialTheme.typography.h6,
        )
        Text(
            stringResource(R.string.tickets_list_search),
            Modifier.clickable(onClick = onSearchClick).padding(8.dp),
            color = appPalette().accent.primary,
        )
        // With showCreate false the create button is not composed at all, so the search button
        // ends the row.
        if (showCreate) {
            Text(
                stringResource(R.string.tickets_list_create),
                Modifier.clickable(onClick = onCreateClick).padding(8.dp),
                color = appPalette().accent.primary,
            )
        }
    }
}
