/*
 * Draws the intercom list from IntercomsViewModel's state flow. It loads the list once if the view
 * model has not loaded it yet, then resolves a stream for each camera intercom. It shows a loader,
 * an empty text or a keyed lazy list. Each row can open its door through the view model and, when
 * the intercom has a SIP contact, start CallActivity for it.
 */
package app.navigation

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.intercom.coroutines.IntercomsRefreshAction
import dooropening.OpenMode
import events.HandleEvents
import navigation.LocalNavigator
import ru.evdalio.abto.ui.BaseCallActivity
import ru.evdalio.abto.ui.CallActivity
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.camerasAndPassages.intercomList.viewModel.IntercomsViewModel
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText
import status.ConnectionStatus

/**
 * Route "featureIntercomsCard": the intercoms of the user's buildings, each with its door to open, its
 * camera's stream status and, when it takes calls, a call to it.
 */
@Composable
fun FeatureIntercomsCardRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val viewModel: IntercomsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // Keyed on Unit, so this runs once per entry into composition, and only when the view model
    // has not loaded yet. A retained view model keeps its list.
    LaunchedEffect(Unit) { if (!viewModel.loaded) IntercomsRefreshAction(viewModel)() }
    // Each camera's stream is checked once the list is in.
    LaunchedEffect(state.intercoms) {
        // Only intercoms with a camera and no status yet are checked, so a rerun after the list
        // changes skips those already resolved. URLs load one after another in this coroutine. On
        // failure the latest intercoms are read from uiState rather than the captured state, and
        // that intercom is marked DISABLED.
        state.intercoms.filter { it.hasCamera && it.id !in state.statuses }.forEach { item ->
            when (val url = viewModel.intercomInteractor.loadStreamUrl(item.id)) {
                is NetworkApiResult.Success -> viewModel.loadStream(url.data, item.id)
                else -> viewModel.updateStatus(viewModel.uiState.value.intercoms, item.id, ConnectionStatus.DISABLED)
            }
        }
    }
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding()) {
        ScreenToolbar(stringResource(R.string.estate_intercoms)) { navigator.back() }
        when {
            // The loader appears only while loading with no items. A reload over an existing list
            // keeps the list on screen.
            state.loading == ConnectionStatus.LOADING && state.intercoms.isEmpty() -> Loader(Modifier.padding(16.dp))
            // Reached whenever the list is empty and not loading, including after a failed load.
            state.intercoms.isEmpty() -> EmptyStateText(stringResource(R.string.estate_no_intercoms))
            else -> LazyColumn(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keyed by intercom id, so rows keep their identity when the list is refreshed.
                items(state.intercoms, key = { it.id }) { item ->
                    val camera = when {
                        // A stream in streams wins over a DISABLED status. While neither is
                        // present the check is still pending, and no camera line is shown.
                        !item.hasCamera -> null
                        state.streams[item.id] != null -> stringResource(R.string.estate_camera_live)
                        state.statuses[item.id] == ConnectionStatus.DISABLED -> stringResource(R.string.estate_camera_offline)
                        else -> null
                    }
                    Column {
                        // Nulls are dropped before joining: with no address and a live stream, the
                        // subtitle is just the live text. The row spins while openingId is this
                        // intercom.
                        ListItem(title = item.title, subtitle = listOfNotNull(item.address, camera).joinToString("\n"), isLoading = state.openingId == item.id)
                        Row {
                            // Passes the state's selection, this intercom's id and
                            // OpenMode.DEFAULT to the view model.
                            TextButton(onClick = { viewModel.openDoor(state.selection, item.id, OpenMode.DEFAULT) }) {
                                Text(stringResource(R.string.estate_open_door))
                            }
                            // The call button exists only when sipContact is non-null. The contact
                            // travels to CallActivity as the EXTRA_CONTACT intent extra.
                            item.sipContact?.let { contact ->
                                TextButton(onClick = {
                                    context.startActivity(Intent(context, CallActivity::class.java).putExtra(BaseCallActivity.EXTRA_CONTACT, contact))
                                }) { Text(stringResource(R.string.estate_call)) }
                            }
                        }
                    }
                }
            }
        }
    }
}
