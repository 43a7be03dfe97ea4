/*
 * Draws the cameras screen from a Hilt view model's UI state. It requests a load on entry, then
 * shows a loader, an error text, an empty text or one row per camera. The back arrow pops through
 * the composable navigator.
 */
package app.cameras

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import camerastate.CameraCardErrorState
import camerastate.CameraCardLoadedState
import navigation.LocalNavigator
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.cameraAndPassagePoint.cameraCard.viewModel.CameraCardViewModel
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText

/** Route "featureCamerasCard": the cameras of the user's intercoms and whether each one's stream can be watched. */
@Composable
fun FeatureCamerasCardRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: CameraCardViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Keyed on Unit, so the load is requested once when this route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding()) {
        ScreenToolbar(stringResource(R.string.estate_cameras)) { navigator.back() }
        // Binding the state to s lets the smart casts below reach its fields; any state that is
        // neither loaded nor error shows the loader.
        when (val s = state) {
            is CameraCardLoadedState ->
                if (s.cameras.isEmpty()) EmptyStateText(stringResource(R.string.estate_no_cameras))
                else LazyColumn(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Camera ids key the rows, so they must be unique within the list, since
                    // LazyColumn throws on a duplicate key.
                    items(s.cameras, key = { it.id }) { camera ->
                        val stream = if (s.streams[camera.id] != null) R.string.estate_camera_live else R.string.estate_camera_offline
                        // A camera counts as live only when streams holds a non-null entry for its
                        // id; the address and that status share the subtitle on two lines.
                        ListItem(title = camera.title, subtitle = camera.address + "\n" + stringResource(stream))
                    }
                }
            is CameraCardErrorState -> EmptyStateText(s.message)
            else -> Loader(Modifier.padding(16.dp))
        }
    }
}
