/*
 * Draws the add-to-room screen from `SmartHomeAddToRoomState`: a toolbar, a scrolling list of
 * devices and then rooms, and a save button pinned under the list. Room and save taps go to the
 * view model. Creating a room goes through the navigator. The screen leaves only when the view
 * model emits a close event.
 */
package ujin.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import navigation.ActivityLauncher
import res.R
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.components.SelectionRadio
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomState
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel

/**
 * The add-to-room screen: the devices to place, the rooms to choose from (and a new one), and the
 * save button; the screen leaves when the view model is done.
 */
@Composable
fun AddToRoomContent(
    isEditMode: Boolean,
    roomState: State<SmartHomeAddToRoomState>,
    navigator: ActivityLauncher,
    viewModel: SmartHomeAddToRoomViewModel,
) {
    // Keyed on the view model, so the collector starts once per view model instance and each close
    // event pops one screen.
    LaunchedEffect(viewModel) { viewModel.closeEvents.collect { navigator.pop() } }
    // Reading `.value` here subscribes this composable, so it recomposes whenever the view model
    // publishes a new state.
    val state = roomState.value
    Column(Modifier.fillMaxSize()) {
        // The title switches on `isEditMode`. Back taps are left to the view model, not to the
        // navigator.
        ScreenToolbar(
            stringResource(if (isEditMode) R.string.smart_home_add_to_room_edit_title else R.string.smart_home_add_to_room_title),
            onBack = { viewModel.onBackClick() },
        )
        // `weight(1f)` gives the list all the height left over in the `Column`, which keeps the
        // save button at the bottom however long the list is.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            item { SectionTitle(stringResource(R.string.smart_home_add_to_room_devices)) }
            // Keys must be unique across the whole `LazyColumn`. The "d" and "r" prefixes keep
            // device 7 and room 7 apart as "d7" and "r7".
            items(state.signals, key = { "d" + it.id }) { ListItem(title = it.title, subtitle = it.code) }
            item { SectionTitle(stringResource(R.string.smart_home_add_to_room_rooms)) }
            // Only the placeholder text replaces the rooms. The create-room row below still shows.
            if (state.rooms.isEmpty()) {
                item { Text(stringResource(R.string.smart_home_add_to_room_empty), color = appPalette().text.secondary) }
            }
            // Selection compares ids, so a reloaded room object with the same id stays checked. A
            // null `selectedRoom` checks none. The radio has no handler of its own, so taps reach
            // the row's `onClick`.
            items(state.rooms, key = { "r" + it.id }) { room ->
                ListItem(
                    title = room.name,
                    endContent = { SelectionRadio(room.id == state.selectedRoom?.id, null) },
                    onClick = { viewModel.onRoomSelected(room) },
                )
            }
            // Always the last list row, whether or not rooms exist.
            item {
                ListItem(
                    title = stringResource(R.string.smart_home_create_room_title),
                    titleColor = appPalette().accent.primary,
                    onClick = { navigator.navigate("smartHomeCreateNewRoom") },
                )
            }
        }
        // Enabled only with a chosen room and at least one device. While saving, the button shows
        // progress.
        PrimaryButton(
            Modifier.padding(16.dp).fillMaxWidth(),
            text = stringResource(R.string.smart_home_add_to_room_save),
            isLoading = state.isSaving,
            enabled = state.selectedRoom != null && state.signals.isNotEmpty(),
            onClick = { viewModel.onSaveClick() },
        )
    }
}

/**
 * Section headers for the devices and rooms parts of the list.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(text, Modifier.padding(vertical = 12.dp), color = appPalette().text.secondary)
}
