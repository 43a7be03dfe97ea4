package app.booking.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mainstate.PassesState
import passes.MyPass
import passes.MyPasses
import passes.PassItem
import passes.PassMarker
import ru.evdalio.ujin20.feature.mainScreen.viewModel.MyPassWidgetViewModel
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.effects.ViewModelLifecycleEffect
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textMedium

/** A widget of the main screen as the schema lists it; the my-pass widget carries the user's [passes]. */
data class MainScreenWidget(val id: Long, val title: String, val passes: MyPasses? = null)

/** The my-pass widget's errors and lifecycle (its navigation reaches the host through its back-stack entry). */
@Composable
fun MyPassWidgetEffects(viewModel: MyPassWidgetViewModel) {
    ViewModelErrorEffect(viewModel)
    ViewModelLifecycleEffect(viewModel)
}

/**
 * One card per way in of each pass: a PIN (tap: show or hide it), a QR code (tap: its sheet), any
 * other kind (tap: the pass screen). No passes: one card over the whole width that opens the passes.
 */
fun LazyListScope.myPassWidgetItems(
    state: PassesState,
    modifier: Modifier,
    navController: NavController,
    itemWidth: Dp,
    fullWidth: Dp,
    viewModel: MyPassWidgetViewModel,
) {
    val passes = state.passes?.passesList ?: return
    val entries = passes.flatMap { pass -> pass.acmsTypesList.map { pass to it } }
    if (entries.isEmpty()) {
        item { PassCard(fullWidth, stringResource(R.string.my_pass_widget_empty), null) { navController.navigate("stuffPassesMain") } }
        return
    }
    items(entries, key = { (pass, item) -> "${pass.id}-${item.id}" }) { (pass, item) -> PassEntry(pass, item, itemWidth, navController, viewModel) }
}

@Composable
private fun PassEntry(pass: MyPass, item: PassItem, width: Dp, navController: NavController, viewModel: MyPassWidgetViewModel) {
    when (item) {
        is PassItem.PinPass -> PassCard(width, stringResource(R.string.my_pass_widget_pin), if (item.isPinned) item.pin else "••••") {
            viewModel.updateAcmsItem(pass.id, item)
        }
        is PassItem.QrPass -> PassCard(width, stringResource(R.string.my_pass_widget_qr), null) { viewModel.updateAcmsItem(pass.id, item) }
        is PassMarker -> PassCard(width, item.iconType, null) { navController.navigate("myPassDetails") }
    }
}

@Composable
private fun PassCard(width: Dp, title: String, value: String?, onClick: () -> Unit) {
    Card(
        Modifier.width(width).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = AppTheme.colors.background.tertiary,
        elevation = 0.dp
    ) {
        Column(Modifier.padding(dimensionResource(R.dimen.main_screen_items_padding))) {
            Text(title, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.textCaption)
            if (value != null) Text(value, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.textMedium)
        }
    }
}
