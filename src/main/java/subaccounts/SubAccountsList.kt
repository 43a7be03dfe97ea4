/*
 * Shows the view model's sub-accounts as a lazy column, one two-line row per item, redrawn
 * whenever the state it holds changes.
 */
package subaccounts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsListViewModel

/** The user's sub-accounts: name and phone; an inactive one is greyed. */
@Composable
internal fun SubAccountsList(modifier: Modifier, viewModel: ProfileSubAccountsListViewModel) {
    // Reading state through this delegate recomposes the list on each new value.
    val state by viewModel.state.collectAsState()
    LazyColumn(modifier) {
        // Keying rows by id keeps each row's composition with its item across inserts, removals
        // and reorders; a duplicate id in one list makes LazyColumn throw.
        items(state.items, key = { it.id }) { item ->
            val color = if (item.active) AppTheme.colors.text.primary else AppTheme.colors.text.secondary
            Column(Modifier.padding(vertical = 8.dp)) {
                Text(item.fullName, color = color)
                // The phone stays secondary either way, so only the name's color shows whether the
                // item is active.
                Text(item.phone, color = AppTheme.colors.text.secondary)
            }
        }
    }
}
