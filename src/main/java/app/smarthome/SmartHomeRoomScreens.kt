/*
 * Draws the smart home's screens, one composable per navigation route, each taking the back stack
 * entry and reading any payload through LocalNavigator's argument. Most routes get a Hilt view
 * model, collect its state flow and draw inside RoomScreen, a fixed toolbar over a padded,
 * scrolling column. Loading starts from LaunchedEffect or DisposableEffect, keyed so that it
 * reruns only when the key changes or the screen enters composition again. Routes open one another
 * by route string, and some pass a payload whose shape the target route casts back. Some screens
 * save when left, launching jobs from onDispose in the view model's scope.
 */
package app.smarthome

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.actions2.scenarios.SmartHomeScenarioNameJob
import app.actions2.scenarios.SmartHomeScenarioSaveJob
import app.screens2.ComposeScreens
import app.ui.dispatch.NavigateAction
import app.ui.handlers.ActionHandler
import kotlinx.coroutines.launch
import messages.ObserveMessages
import navigation.LocalNavigator
import ru.evdalio.uikit.components.AppAlertDialog
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.TextActionButton
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.effects.ViewModelLifecycleEffect
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.smartHome.viewModel.autoModes.SmartHomeAutoModesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.events.SmartHomeEventsFilterViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.events.SmartHomeEventsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.events.loadEvents
import ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor.SmartHomeNewRoomWithDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor.SmartHomeRoomEditorViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.roomEditor.SmartHomeViewRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioCreateViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsNameViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenariosListViewModel
import scenariojobs.ScenarioLoadJob
import scenariomodel.SmartHomeType
import smarthome.ScenarioSelection
import status.ConnectionStatus
import textfields.AppTextField
import ujin.ui.screens.smartHomeAddDeviceScreen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A screen of this file: the toolbar ([start], [title], [end]) over a scrolling column. */
@Composable
private fun RoomScreen(
    title: String,
    start: ToolbarItem = ToolbarItem.Back(LocalNavigator.current::popBackStack),
    end: ToolbarItem = ToolbarItem.None,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The toolbar sits outside the scrolling column, so it stays in place while the content
    // scrolls. The default start button reads LocalNavigator where RoomScreen is called, because
    // default arguments are evaluated in the caller's composition.
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.screen)) {
        Toolbar(start, ToolbarCenter.Title(title), end)
        // Padding comes after verticalScroll, so the 16dp inset is part of the scrolled content
        // rather than a fixed frame. spacedBy puts an 8dp gap between children.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}

/**
 * Secondary caption-style text, used here for section headings, empty-list notes and hints.
 */
@Composable
private fun Caption(text: String) =
    Text(text, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.caption)

/**
 * Null maps to the "no mode" string so that the create screen's null option gets a label. Because
 * the when is an expression over an enum, a new SmartHomeType value will not compile until it is
 * mapped here.
 */
private fun modeName(mode: SmartHomeType?) = when (mode) {
    SmartHomeType.WE_CAME -> R.string.smart_home_mode_we_came
    SmartHomeType.WE_GONE -> R.string.smart_home_mode_we_gone
    null -> R.string.smart_home_scenario_mode_none
}

/** Route "smartHomeSingleBottomMain": the smart home's tab, leading to its sections. */
@Composable
fun SmartHomeSingleBottomMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    RoomScreen(stringResource(R.string.smart_home_main_title), start = ToolbarItem.None) {
        // isLast = i == 5 is the last index of these six entries, so adding or removing an entry
        // means changing it. Only rows after the first draw a top divider.
        listOf(
            R.string.smart_home_rooms_title to "smartHomeRoomsEditor",
            R.string.smart_home_scenarios_title to "smartHomeScenariosList",
            R.string.smart_home_modes_scenarios_title to "smartHomeAutoScenariosModes",
            R.string.smart_home_events_title to "smartHomeEventsMain",
            R.string.smart_home_add_device_title to "smartHomeDevicesOnboarding",
            R.string.smart_home_settings_title to "smartHomeSettings",
        ).forEachIndexed { i, (title, route) ->
            ListItem(title = stringResource(title), isFirst = i == 0, isLast = i == 5, showTopDivider = i > 0) { navigator.navigate(route) }
        }
    }
}

/** Route "smartHomeSettings". */
@Composable
fun SmartHomeSettingsRoute(entry: NavBackStackEntry) {
    // Draws the settings screen with no arguments taken from the entry.
    app.ui2.SmartHomeSettingsScreen()
}

/** Route "smartHomeAddDeviceToRoom" (payload: [edit mode, the device's signals]): the room a device goes into. */
@Composable
fun SmartHomeAddDeviceToRoomRoute(entry: NavBackStackEntry) {
    // A payload that is not a List, or a null payload, becomes an empty list. Null elements are
    // dropped, so [true, null] reaches the screen as [true].
    val params = LocalNavigator.current.argument(entry) as? List<*> ?: emptyList<Any>()
    smartHomeAddDeviceScreen(Modifier, params.filterNotNull())
}

/** Route "smartHomeAddDeviceToNewRoom": a room made while a device is added; back to the room list when made. */
@Composable
fun SmartHomeAddDeviceToNewRoomRoute(entry: NavBackStackEntry) {
    // Draws the same screen as SmartHomeCreateNewRoomRoute, with nothing taken from the entry.
    ComposeScreens.SmartHomeCreateRoomScreen()
}

/** Route "smartHomeCreateNewRoom". */
@Composable
fun SmartHomeCreateNewRoomRoute(entry: NavBackStackEntry) {
    ComposeScreens.SmartHomeCreateRoomScreen()
}

/** Route "smartHomeRoomsEditor": the rooms with their devices; a room opens to move devices in or out. */
@Composable
fun SmartHomeRoomsEditorRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: SmartHomeRoomEditorViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so load runs each time the screen enters composition, including a return from
    // a room screen, but not on recompositions caused by state changes.
    LaunchedEffect(Unit) { viewModel.load() }
    RoomScreen(stringResource(R.string.smart_home_rooms_title)) {
        // LOADING shows a loader and REPEAT shows a retry that calls load again. Any other status
        // adds nothing, and the rooms below are drawn in every case.
        when (state.connectionStatus) {
            ConnectionStatus.LOADING -> Loader(Modifier.align(Alignment.CenterHorizontally))
            ConnectionStatus.REPEAT -> TextActionButton(text = stringResource(R.string.smart_home_retry)) { viewModel.load() }
            else -> Unit
        }
        // Each room is drawn as its own card, because isFirst and isLast are both true. Device
        // names are joined with the default ", ". An empty join gives "", which ifEmpty replaces
        // with the no-devices text. A tap passes the room to ActionHandler(navigator, 2).
        state.rooms.forEach { room ->
            ListItem(
                title = room.name,
                subtitle = room.selectedDevices.joinToString { it.name }.ifEmpty { stringResource(R.string.smart_home_room_no_devices) },
                isFirst = true,
                isLast = true,
            ) { ActionHandler(navigator, 2)(room) }
        }
        // Opens the new-room screen with no payload.
        PrimaryButton(text = stringResource(R.string.smart_home_room_new)) { navigator.navigate("smartHomeNewRoomWithDevices") }
    }
}

/** Route "smartHomeRoomsEditMode". */
@Composable
fun SmartHomeRoomsEditModeRoute(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeRoomEditModeViewModel has only exitEditMode and closeIfSingleDevice: nothing loads its rooms or acts on the picked ones, it is not in the view-model factory, and nothing opens the route.
}

/** Route "smartHomeNewRoomWithDevices": a new room's name and the devices that go into it. */
@Composable
fun SmartHomeNewRoomWithDevicesRoute(entry: NavBackStackEntry) {
    val viewModel: SmartHomeNewRoomWithDevicesViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
    // Save is enabled by the view model's isSaveEnabled. What happens after save is left to the
    // view model.
    RoomScreen(
        stringResource(R.string.smart_home_room_new),
        end = ToolbarItem.Text(stringResource(R.string.smart_home_save), state.isSaveEnabled) { viewModel.save() },
    ) {
        // The loader is drawn above the form, and the fields stay editable while loading.
        if (state.isLoading) Loader(Modifier.align(Alignment.CenterHorizontally))
        // Only the presence of nameError marks the field. The message itself is drawn on the next
        // line.
        AppTextField(
            value = state.title,
            onValueChange = viewModel::setTitle,
            hint = stringResource(R.string.smart_home_create_room_hint),
            isError = state.nameError != null,
        )
        state.nameError?.let { Text(it, color = AppTheme.colors.status.error) }
        // A row is ticked while its id is in selectedDeviceIds. A tap only asks the view model to
        // toggle, so the tick changes when the new state is collected.
        state.devices.forEach { device ->
            DeviceRow(device.name, device.id in state.selectedDeviceIds) { viewModel.toggleDevice(device.id) }
        }
    }
}

/** Route "smartHomeViewRoom" (payload: the room's id): its name and devices; ticked devices move in or out on save, then the name is saved. */
@Composable
fun SmartHomeViewRoomRoute(entry: NavBackStackEntry) {
    // The payload must be a non-null Int room id, or the cast fails during composition.
    val roomId = LocalNavigator.current.argument(entry) as Int
    val viewModel: SmartHomeViewRoomViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Keyed on roomId, so a different id on the same entry loads again.
    LaunchedEffect(roomId) { viewModel.load(roomId) }
    // The toolbar title is state.title, so it follows the text field as setTitle updates the
    // state.
    RoomScreen(
        state.title,
        end = ToolbarItem.Text(stringResource(R.string.smart_home_save), state.isSaveEnabled) { viewModel.onSave() },
    ) {
        AppTextField(
            value = state.title,
            onValueChange = viewModel::setTitle,
            title = stringResource(R.string.smart_home_scenario_name),
            isError = state.nameError != null,
        )
        state.nameError?.let { Text(it, color = AppTheme.colors.status.error) }
        Caption(stringResource(R.string.smart_home_devices_in_room_title))
        if (state.selectedAvailableDevices.isEmpty()) Caption(stringResource(R.string.smart_home_room_no_devices))
        state.selectedAvailableDevices.forEach { device ->
            DeviceRow(stringResource(R.string.smart_home_room_device_leaves, device.name), device.id in state.deviceIdsToRemove) { viewModel.toggleDevice(device.id) }
        }
        Caption(stringResource(R.string.smart_home_room_other_devices))
        state.unselectedAvailableDevices.forEach { device ->
            DeviceRow(stringResource(R.string.smart_home_room_device_comes, device.name), device.id in state.deviceIds) { viewModel.toggleDevice(device.id) }
        }
    }
}

@Composable
private fun DeviceRow(text: String, checked: Boolean, onToggle: () -> Unit) {
    // The whole row is the tap target. The Checkbox gets a null onCheckedChange, so it is not
    // clickable by itself and a tap cannot toggle twice. The row holds no state, and its tick
    // comes only from checked.
    Row(Modifier.fillMaxWidth().clickable(onClick = onToggle), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, null)
        Text(text, color = AppTheme.colors.text.primary)
    }
}

/** Route "smartHomeEventsMain": the home's events under the saved filter. */
@Composable
fun SmartHomeEventsMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: SmartHomeEventsViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    var shown by rememberSaveable { mutableStateOf(false) }
    // The view model loads when made; coming back from the filter loads again under the new one.
    LaunchedEffect(Unit) {
        // Trace: on the first visit shown is false, so nothing loads here and shown becomes true.
        // After the filter pops, this screen enters composition again with shown restored as true,
        // so it reloads with refresh and a visible loader.
        if (shown) viewModel.loadEvents(refresh = true, showLoading = true)
        shown = true
    }
    // Remembered so that one formatter serves every row. Its pattern is day.month.year
    // hours:minutes in the Russian locale, using the default time zone.
    val format = remember { SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("ru")) }
    RoomScreen(
        stringResource(R.string.smart_home_events_title),
        end = ToolbarItem.Text(stringResource(R.string.my_rent_filter_sheet_filter), onClick = NavigateAction(navigator, 29)),
    ) {
        // The loader, the retry and the rows can all appear at once, because each flag is checked
        // on its own.
        if (state.isLoading) Loader(Modifier.align(Alignment.CenterHorizontally))
        if (state.isError) {
            TextActionButton(text = stringResource(R.string.smart_home_retry)) {
                // Launched in viewModelScope, not a composition scope, so the retry is not tied to
                // this screen staying composed.
                viewModel.viewModelScope.launch { viewModel.loadEvents(refresh = true, showLoading = true) }
            }
        }
        // Null events show neither the caption nor any rows. Only a non-null empty list shows the
        // empty text.
        if (state.events?.isEmpty() == true) Caption(stringResource(R.string.smart_home_events_empty))
        // event.date is read as seconds and multiplied into milliseconds, for example
        // 1_700_000_000 becomes 1_700_000_000_000. listOfNotNull drops a missing supertype or
        // device title, so no empty part or doubled " · " appears.
        state.events.orEmpty().forEach { event ->
            ListItem(
                title = event.title,
                subtitle = listOfNotNull(event.supertypeTitle, event.deviceTitle, format.format(Date(event.date * 1000))).joinToString(" · "),
                isFirst = true,
                isLast = true,
            )
        }
    }
}

/** Route "smartHomeEventsFilter": the kinds of event to show; apply saves the filter, reset drops it. */
@Composable
fun SmartHomeEventsFilterRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: SmartHomeEventsFilterViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // toggle and reset run in the composition's scope, so they are cancelled if the screen leaves
    // before they finish.
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { viewModel.load() }
    RoomScreen(
        stringResource(R.string.smart_home_events_filter_title),
        end = ToolbarItem.Text(stringResource(R.string.smart_home_events_reset), state.canReset) { scope.launch { viewModel.reset() } },
    ) {
        state.items.forEach { item ->
            DeviceRow(item.title, item.selected) { scope.launch { viewModel.toggle(item.supertype) } }
        }
        // Enabled only while applyStatus is DEFAULT, so it is disabled under any other status.
        PrimaryButton(
            text = stringResource(R.string.smart_home_events_apply),
            enabled = state.applyStatus == ConnectionStatus.DEFAULT,
        ) {
            // apply is called without waiting, and the pop follows at once. The events screen then
            // reloads through its shown flag.
            viewModel.apply()
            navigator.popBackStack()
        }
    }
}

/** Route "smartHomeScenariosList": run, switch on or off, open; in edit mode delete and reorder, saved on done. */
@Composable
fun SmartHomeScenariosListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: SmartHomeScenariosListViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    ObserveMessages(viewModel)
    LaunchedEffect(Unit) { viewModel.loadScenarios() }
    // In edit mode the start button cancels editing instead of going back. The end button's label
    // switches between done and edit, but both labels call toggleEditing.
    RoomScreen(
        stringResource(R.string.smart_home_scenarios_title),
        start = if (state.isEditing) ToolbarItem.Text(stringResource(R.string.smart_home_cancel)) { viewModel.cancelEditing() }
        else ToolbarItem.Back(navigator::popBackStack),
        end = ToolbarItem.Text(stringResource(if (state.isEditing) R.string.smart_home_add_device_done else R.string.smart_home_edit)) { viewModel.toggleEditing() },
    ) {
        // The loader covers both the first load and a refresh. The empty caption is held back
        // while refreshing.
        if (state.isLoading || state.isRefreshing) Loader(Modifier.align(Alignment.CenterHorizontally))
        if (state.isError) TextActionButton(text = stringResource(R.string.smart_home_retry)) { viewModel.loadScenarios() }
        if (state.items.isEmpty() && !state.isRefreshing) Caption(stringResource(R.string.smart_home_scenarios_empty))
        state.items.forEachIndexed { index, item ->
            ListItem(
                title = item.title,
                subtitle = item.mode?.let { stringResource(modeName(it)) },
                isFirst = true,
                isLast = true,
                endContent = {
                    if (state.isEditing) {
                        Row {
                            // Moving up is offered from the second row on. Trace for [A, B, C] at
                            // index 2: removeAt gives [A, B], then add at 1 gives [A, C, B]. The
                            // result is written straight into the view model's state, so it stays
                            // a local edit until the view model acts on it.
                            if (index > 0) TextActionButton(text = stringResource(R.string.smart_home_move_up)) {
                                val items = state.items.toMutableList().apply { add(index - 1, removeAt(index)) }
                                viewModel.state.value = state.copy(items = items)
                            }
                            TextActionButton(text = stringResource(R.string.smart_home_delete)) {
                                // List minus an element drops only the first item equal to it.
                                viewModel.state.value = state.copy(items = state.items - item)
                            }
                        }
                    } else {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Run is disabled while the scenario is off or already executing. The
                            // label shows the running text while it executes.
                            TextActionButton(
                                text = stringResource(if (item.isExecuting) R.string.smart_home_scenario_running else R.string.smart_home_scenario_run),
                                enabled = item.enabled && !item.isExecuting,
                            ) { viewModel.runScenario(item.id) }
                            // The switch only reports the new value, and it shows item.enabled
                            // until the state changes.
                            Switch(item.enabled, { viewModel.setEnabled(item.id, it) })
                        }
                    }
                },
                onClick = if (state.isEditing) null else ({ navigator.navigate("smartHomeScenarioSettings", item.id) }),
            )
        }
        // Hidden in edit mode. The payload is a two-element list, and the create route reads index
        // 1 as the mode, so [null, null] means no preset mode.
        if (!state.isEditing) {
            PrimaryButton(text = stringResource(R.string.smart_home_scenario_new)) {
                navigator.navigate("smartHomeScenarioCreate", listOf<SmartHomeType?>(null, null))
            }
        }
    }
}

/** Route "smartHomeScenarioCreate" (payload: [null, the presence mode or null]): name and mode, then create. */
@Composable
fun SmartHomeScenarioCreateRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The safe casts turn a non-list payload, a list shorter than two or a non-SmartHomeType
    // element into a null mode. [null, WE_CAME] gives WE_CAME.
    val mode = (navigator.argument(entry) as? List<*>)?.getOrNull(1) as? SmartHomeType
    val viewModel: SmartHomeScenarioCreateViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Keyed on mode, so the payload's mode is set on entering composition and when the payload
    // changes, not on recompositions after the user picks another row.
    LaunchedEffect(mode) { viewModel.setMode(mode) }
    // The initial null id does nothing. Once create sets an id, the key changes and the screen
    // pops.
    LaunchedEffect(state.createdId) { if (state.createdId != null) navigator.popBackStack() }
    RoomScreen(stringResource(R.string.smart_home_scenario_new)) {
        AppTextField(
            value = state.title,
            onValueChange = viewModel::setTitle,
            title = stringResource(R.string.smart_home_scenario_name),
            isError = state.error != null,
        )
        state.error?.let { Text(it, color = AppTheme.colors.status.error) }
        // The three options act like radio buttons: only the one equal to state.mode is ticked,
        // and null stands for no mode.
        listOf(null, SmartHomeType.WE_CAME, SmartHomeType.WE_GONE).forEach { option ->
            DeviceRow(stringResource(modeName(option)), state.mode == option) { viewModel.setMode(option) }
        }
        // A blank or whitespace-only title keeps create disabled. state.loading shows progress on
        // the button.
        PrimaryButton(
            text = stringResource(R.string.smart_home_create_room_button),
            enabled = state.title.isNotBlank(),
            isLoading = state.loading,
        ) { viewModel.create() }
    }
}

/** Route "smartHomeScenarioSettings" (payload: the scenario's id): on or off and its name; saved when left. */
@Composable
fun SmartHomeScenarioSettingsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The payload must be a Long or null, or the cast fails.
    val scenarioId = navigator.argument(entry) as Long?
    val viewModel: SmartHomeScenarioSettingsViewModel = hiltViewModel()
    val scenario by viewModel.uiState.collectAsState()
    // A different scenario id first clears the id and the loaded scenario held by the view model.
    // Edit mode and the new id are then set, and ScenarioLoadJob is launched. Navigating forward,
    // for example to the name screen, also disposes this effect, so the save runs then and the
    // load runs again on return.
    DisposableEffect(scenarioId) {
        if (viewModel.currentScenarioId != scenarioId) {
            viewModel.currentScenarioId = null
            viewModel.loadedScenario = null
            viewModel.editMode = false
        }
        viewModel.editMode = true
        viewModel.currentScenarioId = scenarioId
        viewModel.viewModelScope.launch(block = ScenarioLoadJob(scenarioId, true, viewModel, null))
        onDispose {
            // scenarioEditor.reset is called at once. The save job is launched in the view model's
            // scope, because the composition is being disposed, so the job runs after the reset.
            viewModel.scenarioEditor.reset()
            viewModel.viewModelScope.launch(block = SmartHomeScenarioSaveJob(viewModel, null))
        }
    }
    RoomScreen(stringResource(R.string.smart_home_scenario_settings_title)) {
        // While uiState is null, only the loader is drawn, and the lambda returns before the rows.
        val item = scenario ?: return@RoomScreen Loader(Modifier.align(Alignment.CenterHorizontally))
        ListItem(title = item.title, subtitle = stringResource(R.string.smart_home_scenario_name), isFirst = true, isLast = true) {
            // The payload [id, title] matches the name route, which reads args[0] as Long and
            // args[1] as String.
            navigator.navigate("smartHomeScenarioSettingsName", listOf(item.id, item.title))
        }
        ListItem(
            title = stringResource(R.string.smart_home_scenario_enabled),
            isFirst = true,
            isLast = true,
            endContent = { Switch(item.enabled, { viewModel.setEnabled(it) }) },
        )
        // The mode is shown only when set, and it cannot be changed here.
        item.mode?.let { Caption(stringResource(modeName(it))) }
    }
}

/** Route "smartHomeScenarioSettingsName" (payload: [id, title]): the new name, saved on done and when left. */
@Composable
fun SmartHomeScenarioSettingsNameRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The payload must be a List with a Long id first and a String title second, or the casts
    // fail.
    val args = navigator.argument(entry) as List<*>
    val viewModel: SmartHomeScenarioSettingsNameViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // The scenario is set only while the view model has no id, so returning to this screen keeps a
    // title already typed.
    LaunchedEffect(Unit) { if (viewModel.uiState.value.scenarioId == null) viewModel.setScenario(args[0] as Long, args[1] as String) }
    // The name job also runs when the screen leaves. After a successful save and pop, it is
    // launched once more.
    DisposableEffect(Unit) { onDispose { viewModel.viewModelScope.launch(block = SmartHomeScenarioNameJob(viewModel, null)) } }
    val save = {
        viewModel.viewModelScope.launch {
            // The job is invoked inside this coroutine, so it finishes before error is checked.
            // The screen pops only when no error was set. The trailing Unit makes the lambda () ->
            // Unit instead of returning the launched Job.
            SmartHomeScenarioNameJob(viewModel, null).invoke(this)
            if (viewModel.uiState.value.error == null) navigator.popBackStack()
        }
        Unit
    }
    RoomScreen(
        stringResource(R.string.smart_home_scenario_name),
        end = ToolbarItem.Text(stringResource(R.string.smart_home_save), state.title.isNotBlank(), save),
    ) {
        AppTextField(value = state.title, onValueChange = viewModel::setTitle, isError = state.error != null)
        state.error?.let { Text(it, color = AppTheme.colors.status.error) }
    }
}

/** Route "smartHomeAutoScenariosModes": a scenario for "we came" and for "we gone", picked from the list or made. */
@Composable
fun SmartHomeAutoScenariosModesRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The list's view model holds the smart home's shared state, where the pending pick is kept.
    val listViewModel: SmartHomeScenariosListViewModel = hiltViewModel()
    RoomScreen(stringResource(R.string.smart_home_modes_scenarios_title)) {
        listOf(SmartHomeType.WE_CAME, SmartHomeType.WE_GONE).forEachIndexed { i, mode ->
            ListItem(title = stringResource(modeName(mode)), isFirst = i == 0, isLast = i == 1, showTopDivider = i > 0) {
                // The pick is stored before navigating, so it is already in place when the list
                // screen starts.
                listViewModel.interactor.selectionState = ScenarioSelection(mode, true)
                navigator.navigate("smartHomeScenariosList")
            }
        }
    }
}

/** Route "smartHomeScenarioOauth2". */
@Composable
fun SmartHomeScenarioOauth2Route(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeAddOauth2ViewModel (the OAuth page's state and its HtmlViewer callback, which screenactions/ActionLambda draws in a WebView) is missing from the tree.
}

/** Route "smartHomeAutoSwitchingModes": the automatic "we came / we gone" switching, its mode name and check interval. */
@Composable
fun SmartHomeAutoSwitchingModesRoute(entry: NavBackStackEntry) {
    val viewModel: SmartHomeAutoModesViewModel = hiltViewModel()
    val state by viewModel.stateFlow.collectAsState()
    // This uses plain remember, so the name field starts empty each time the screen enters
    // composition and does not show a stored name.
    var name by remember { mutableStateOf("") }
    ViewModelLifecycleEffect(viewModel)
    ViewModelErrorEffect(viewModel)
    // Battery optimization is checked again each time the screen enters composition.
    LaunchedEffect(Unit) { viewModel.updateBatteryOptimization() }
    RoomScreen(stringResource(R.string.smart_home_auto_modes_title)) {
        // While interactionError is set, only the loader is drawn, and everything below is
        // skipped.
        if (state.interactionError) {
            Loader(Modifier.align(Alignment.CenterHorizontally))
            return@RoomScreen
        }
        Text(
            stringResource(if (state.interactionEnabled) R.string.smart_home_auto_modes_on else R.string.smart_home_auto_modes_off),
            color = AppTheme.colors.text.primary,
        )
        if (!state.avaControlAutoModes) Caption(stringResource(R.string.smart_home_auto_modes_unavailable))
        if (state.batteryOptimization) Caption(stringResource(R.string.smart_home_auto_modes_battery))
        AppTextField(value = name, onValueChange = { name = it }, title = stringResource(R.string.smart_home_auto_modes_name))
        // Saves the typed name for a non-blank value. The field is not cleared afterwards.
        PrimaryButton(text = stringResource(R.string.smart_home_save), enabled = name.isNotBlank()) { viewModel.setModeName(name) }
        // Each interval is formatted into its label, so 15 fills the string's argument with 15.
        // The row equal to state.newValue is ticked, and a tap passes its minutes to setInterval.
        state.intervalsList.forEach { minutes ->
            DeviceRow(stringResource(R.string.smart_home_auto_modes_interval, minutes), state.newValue == minutes) { viewModel.setInterval(minutes) }
        }
    }
}
