package app.screens2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.navigation.args.ListSheet
import estate.EstateComplex
import navigation.ActivityLauncher
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.feature.preMainScreen.map.viewModel.MapState
import ru.evdalio.ujin20.feature.preMainScreen.map.viewModel.MapViewModel

// What the screens of AppointmentCreateUtils.kt call on ComposeScreens: the selector of the toolbar over the map
// of complexes (ApartmentSelectorToolbar) and the guest-pass form's loader.

/** Shows the complexes as a list sheet; the one tapped becomes the picked point. */
fun ComposeScreens.Companion.openApartmentSelector(navActions: ActivityLauncher, screenState: State<MapState>, viewModel: MapViewModel) {
    navActions.openSheet(ListSheet(screenState.value.items) { viewModel.select(it as EstateComplex) })
}

/** The picked complex's title (the map's title while none is picked) and the chevron of the selector. */
@Composable
fun ComposeScreens.Companion.toolbarContent(screenState: State<MapState>) {
    Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            screenState.value.selectedPoint?.title ?: stringResource(R.string.estate_map),
            color = AppTheme.colors.text.primary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Icon(painterResource(common.R.drawable.ic_arrow_right), null, tint = AppTheme.colors.icon.inactive)
    }
}

/** The whole-screen loader of a form that is loading. */
@Composable
fun ComposeScreens.Companion.showLoading() = ru.evdalio.uikit.components.FullScreenLoader()
