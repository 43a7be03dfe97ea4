/*
 * Draws the two property routes inside a shared frame. "objectsMain" lists the properties and
 * opens one's "objectInfo" with the ReceiptObject as argument. "objectInfo" reads that argument
 * back, loads it into ObjectInfoViewModel and lists the accruals by category, each opening
 * "accrualInfo". Both routes pass their view model to HandleEvents.
 */
package objects

import accruals.CategoryDto
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import api.requests.ReceiptObject
import events.HandleEvents
import navigation.LocalNavigator
import profile.formatPrice
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.newReceipts.objectInfo.viewmodel.ObjectInfoViewModel
import ru.evdalio.ujin20.feature.newReceipts.objectsMain.viewmodel.ObjectsMainViewModel
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText

/**
 * The frame both routes share: a full-screen column on the theme background, kept below the status
 * bar, topped by a toolbar whose back leaves the route.
 */
@Composable
private fun ObjectsScreen(title: String, content: @Composable ColumnScope.() -> Unit) {
    val navigator = LocalNavigator.current
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding()) {
        ScreenToolbar(title) { navigator.back() }
        content()
    }
}

/** Route "objectInfo": the property handed on (a ReceiptObject), its debt and its unpaid accruals by service; one opens its "accrualInfo". */
@Composable
fun ObjectInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A missing argument, or one of another type, gives null, and then no load starts.
    val obj = navigator.argument(entry) as? ReceiptObject
    val viewModel: ObjectInfoViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // Keyed on the property: a new argument reloads, while recomposition alone does not.
    LaunchedEffect(obj) { obj?.let(viewModel::load) }
    ObjectsScreen(state.address) {
        // The debt shown is that of the first entry in state.objects, or 0.0 when that list is
        // empty.
        Text(stringResource(R.string.estate_object_debt, formatPrice(state.objects.firstOrNull()?.debt ?: 0.0)), color = AppTheme.colors.text.primary, modifier = Modifier.padding(16.dp))
        // accruals is typed List<Any>; only its CategoryDto entries are drawn, and anything else
        // is dropped.
        val categories = state.accruals.filterIsInstance<CategoryDto>()
        when {
            // Loading is checked first, so an empty list shows the spinner until loading ends.
            state.isLoading -> Loader(Modifier.padding(16.dp))
            categories.isEmpty() -> EmptyStateText(stringResource(R.string.estate_no_accruals))
            else -> LazyColumn(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Each category adds a header item followed by its accruals in one flat list.
                // Guids must be unique across all categories, because LazyColumn rejects duplicate
                // keys.
                categories.forEach { category ->
                    item { Text(category.title, color = AppTheme.colors.text.secondary, modifier = Modifier.padding(top = 8.dp)) }
                    // An accrual opens its card, which knows it came from here (AccrualInfoSheet's navigateFromObjectInfo).
                    items(category.items, key = { it.guid }) { item ->
                        ListItem(title = item.title, subtitle = "%.2f ₽".format(item.amount)) { navigator.navigate("accrualInfo", listOf(obj?.id.toString(), item.guid, true)) }
                    }
                }
            }
        }
    }
}

/** Route "objectsMain": the user's properties with their debts (only those in debt unless [showAll]); one opens its "objectInfo". */
@Composable
fun ObjectsMainRoute(showAll: Boolean, entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: ObjectsMainViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // With showAll every property is listed; otherwise only filteredItems, which LoadObjectsBlock
    // fills with those whose debt is above zero.
    val objects = if (showAll) state.items else state.filteredItems
    ObjectsScreen(stringResource(R.string.estate_objects)) {
        when {
            // The spinner shows until the first load sets isLoaded. After that, an empty list
            // shows the empty text, including after a failed load, which leaves the list empty.
            !state.isLoaded -> Loader(Modifier.padding(16.dp))
            objects.isEmpty() -> EmptyStateText(stringResource(R.string.estate_no_objects))
            else -> LazyColumn(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keyed by id, so ids must be unique within the list.
                items(objects, key = { it.id }) { obj ->
                    ListItem(title = obj.address, subtitle = stringResource(R.string.estate_object_debt, formatPrice(obj.debt))) {
                        // The whole ReceiptObject is passed as the argument, and ObjectInfoRoute
                        // casts it back.
                        navigator.navigate("objectInfo", obj)
                    }
                }
            }
        }
    }
}
