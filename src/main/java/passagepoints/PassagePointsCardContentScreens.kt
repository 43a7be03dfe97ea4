/*
 * Draws the passage points card. It collects PassagePointsCardViewModel's uiState, starts the load
 * once and passes the view model's events to HandleEvents. The body shows a loader while loading
 * and an empty text when there are no points. Otherwise it lists the points, each with its name, a
 * subtitle and a button that calls the view model's open.
 */
package passagepoints

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import events.HandleEvents
import navigation.LocalNavigator
import ru.evdalio.ujin20.R
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText
import status.ConnectionStatus
import java.text.DateFormat
import java.util.Date

/** Route "featurePassagePointsCard": the user's passage points, each with its owner, its time window and a button to open it. */
@Composable
fun FeaturePassagePointsCardRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: PassagePointsCardViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Shows the messages the view model posts when a load or an open fails.
    HandleEvents(viewModel)
    LaunchedEffect(Unit) { viewModel.load() }
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding()) {
        ScreenToolbar(stringResource(R.string.estate_passage_points)) { navigator.back() }
        when {
            // The loader takes priority over everything else. After a failed load the status
            // becomes DISABLED, so with no points the empty text shows.
            state.loading == ConnectionStatus.LOADING -> Loader(Modifier.padding(16.dp))
            state.points.isEmpty() -> EmptyStateText(stringResource(R.string.estate_no_passage_points))
            else -> LazyColumn(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keying rows by point id keeps each row's identity when the list changes.
                items(state.points, key = { it.id }) { point ->
                    // 0 is an open side of the window.
                    val format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                    // Any side at 0 or below becomes "…", so only a window with both sides unset
                    // comes out as "… – …".
                    val window = listOf(point.times.start.value, point.times.end.value).map { if (it > 0) format.format(Date(it)) else "…" }
                    // The subtitle lines are the first owner's name, the window unless both of its
                    // sides are open, and the opened note only for the point last opened
                    // successfully. Null entries are dropped, and the rest are joined with
                    // newlines.
                    val subtitle = listOfNotNull(point.owners.firstOrNull()?.name, window.joinToString(" – ").takeIf { it != "… – …" },
                        if (state.openedId == point.id) stringResource(R.string.estate_passage_opened) else null)
                    Column {
                        // Only the row whose point is being opened shows loading.
                        ListItem(title = point.name, subtitle = subtitle.joinToString("\n"), isLoading = state.openingId == point.id)
                        // Every row keeps its button. While another open is running, the view
                        // model ignores the tap.
                        TextButton(onClick = { viewModel.open(point.id) }) { Text(stringResource(R.string.estate_open_passage)) }
                    }
                }
            }
        }
    }
}
