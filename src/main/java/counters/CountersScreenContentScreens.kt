/*
 * Draws the four meter routes. Each reads the navigator from LocalNavigator, takes its Hilt view
 * model and redraws from that model's state flow. The list starts loading once on entry and opens
 * a group with a two-item payload; the group and info screens read their payloads back with
 * navigator.argument. Meter rows on the list and the group hand the meter id to ActionHandler with
 * kind 5. The info screen reuses CountersGroupViewModel for its readings and passes its code on to
 * the send screen, which uses it to prefill the code field.
 */
package counters

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.ui.compose3.CountersItem
import app.ui.handlers.ActionHandler
import navigation.ActivityLauncher
import navigation.LocalNavigator
import navigation.navigateTo
import ru.evdalio.uikit.components.LoadingIndicator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.counters.viewModel.CountersGroupViewModel
import ru.evdalio.ujin20.feature.counters.viewModel.CountersSendViewModel
import ru.evdalio.ujin20.feature.counters.viewModel.CountersViewModel
import states.EmptyStateText
import textfields.AppTextField

/** Route "countersList": the user's meters with their latest readings; send a reading, or reset them all. */
@Composable
fun CountersListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: CountersViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so the load starts once when the route enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.counters_title)) { navigator.back() }
        Row {
            TextButton(onClick = { navigator.navigate("countersSend") }, enabled = state.isEnabled) { Text(stringResource(R.string.counters_send_title)) }
            // Reset needs at least one meter in some group; a list whose groups are all empty
            // keeps the button off.
            TextButton(onClick = viewModel::reset, enabled = state.isEnabled && state.groups.any { it.counters.isNotEmpty() }) { Text(stringResource(R.string.counters_reset)) }
        }
        state.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = appPalette().text.secondary) }
        val counters = state.groups.flatMap { it.counters }
        when {
            // Loading is checked first, so the empty text never shows while data is on its way.
            state.isLoading -> LoadingIndicator()
            counters.isEmpty() -> EmptyStateText(stringResource(R.string.counters_empty))
            else -> LazyColumn(Modifier.fillMaxSize()) {
                items(state.groups) { group ->
                    val title = group.header?.title ?: stringResource(R.string.counters_title)
                    Text(title, Modifier.clickable {
                        // The payload is a two-item list: the ids joined by "&" after "ids=", then
                        // the title. Ids 7 and 9 with title T give listOf("ids=7&9", "T"), and
                        // CountersGroupRoute reads the items back by position.
                        navigator.navigate("countersGroup", listOf("ids=" + group.counters.joinToString("&") { it.id }, title))
                    }.padding(16.dp, 8.dp), color = appPalette().accent.primary)
                    group.counters.forEach { CounterRow(it, navigator) }
                }
            }
        }
    }
}

/** Route "countersGroup": payload listOf("ids=a&b", title). */
@Composable
fun CountersGroupRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A payload that is not a list becomes null, and the load below then gets two empty strings.
    val args = navigator.argument(entry) as? List<*>
    val viewModel: CountersGroupViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load(args?.getOrNull(0) as? String ?: "", args?.getOrNull(1) as? String ?: "") }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(state.title) { navigator.back() }
        if (state.isLoading) LoadingIndicator()
        state.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = appPalette().text.secondary) }
        state.counters.forEach { CounterRow(it, navigator) }
    }
}

/** Route "countersSend": a meter's code and its new reading. */
@Composable
fun CountersSendRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: CountersSendViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Only a String payload prefills the code, through the same onCodeChange the field uses.
    // Without one, the field keeps the view model's code.
    LaunchedEffect(Unit) { (navigator.argument(entry) as? String)?.let(viewModel::onCodeChange) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(stringResource(R.string.counters_send_title)) { navigator.back() }
        Column(Modifier.padding(16.dp)) {
            AppTextField(value = state.code, onValueChange = viewModel::onCodeChange, hint = stringResource(R.string.counters_code_hint))
            // The value field is enabled only when the state allows manual input.
            AppTextField(value = state.valueText, onValueChange = viewModel::onValueChange, hint = stringResource(R.string.counters_value_hint), enabled = state.hasManualInput)
            state.errorMessage?.let { Text(it, color = appPalette().text.secondary) }
            if (state.isSent) Text(stringResource(R.string.counters_sent), color = appPalette().text.primary)
            // Sending needs an enabled state and both fields non-blank; the button shows isSending
            // as its loading state.
            PrimaryButton(Modifier.fillMaxWidth().padding(top = 8.dp), text = stringResource(R.string.money_send), isLoading = state.isSending,
                enabled = state.isEnabled && state.code.isNotBlank() && state.valueText.isNotBlank()) { viewModel.send() }
        }
    }
}

/** Route "countersInfo": one meter's readings (payload, its code), narrowed by value. */
@Composable
fun CountersInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Any payload is turned into text with toString; a missing one gives an empty code.
    val code = navigator.argument(entry)?.toString().orEmpty()
    val viewModel: CountersGroupViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps the typed bounds when the screen is recreated.
    var min by rememberSaveable { mutableStateOf("") }
    var max by rememberSaveable { mutableStateOf("") }
    // Keyed on both bounds, so the effect restarts on every change to either field and cancels the
    // run still in progress. Empty bounds are passed on unchanged.
    LaunchedEffect(min, max) { viewModel.loadReadings(code, min, max) }
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(code) { navigator.back() }
        Row(Modifier.padding(16.dp)) {
            AppTextField(Modifier.weight(1f), value = min, onValueChange = { min = it }, hint = stringResource(R.string.counters_min_hint))
            AppTextField(Modifier.weight(1f), value = max, onValueChange = { max = it }, hint = stringResource(R.string.counters_max_hint))
        }
        state.errorMessage?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = appPalette().text.secondary) }
        // The empty text waits until loading ends, so a fresh screen does not show it during the
        // first fetch.
        if (!state.isLoading && state.readings.isEmpty()) EmptyStateText(stringResource(R.string.counters_no_readings))
        LazyColumn(Modifier.fillMaxSize()) {
            items(state.readings) { Text(it.value.toString(), Modifier.padding(16.dp, 6.dp), color = appPalette().text.primary) }
        }
        // Passes the code as a bare String, the form CountersSendRoute expects for its prefill.
        TextButton(onClick = { navigator.navigateTo("countersSend", code) }) { Text(stringResource(R.string.counters_send_title)) }
    }
}

@Composable
private fun CounterRow(counter: CountersItem, navigator: ActivityLauncher) {
    // A new ActionHandler with kind 5 is made on each tap and called with the meter id.
    Column(Modifier.fillMaxWidth().clickable { ActionHandler(navigator, 5)(counter.id) }.padding(16.dp, 6.dp)) {
        Text(counter.id, color = appPalette().text.primary)
        // A meter without a last value shows only its id.
        counter.lastValue?.let { Text(stringResource(R.string.counters_last_value, it.toString()), color = appPalette().text.secondary) }
    }
}
