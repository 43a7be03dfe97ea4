/*
 * Adds a device's info rows to a lazy list: a card with its serial and firmware, then one row per
 * signal block. Taps on those rows are handed to the caller's view models and navigator. Nothing
 * is added until the state holds a device. The signals come from blockState, not from state, and
 * its isEditMode switches every signal row between a plain row and a rename field.
 */
package ru.evdalio.ujin20.feature.smartHome.deviceInfo

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import ru.evdalio.smarthome.data.SignalApi
import ru.evdalio.smarthome.domain.entity.deviceInfo.ConnectionType
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.DeviceInfoBlockState
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.DeviceInfoUiState
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.SettingsCard
import ru.evdalio.uikit.theme.AppTheme
import smarthome.deviceinfo.work.UniremoteConfigLambda

/**
 * A device's info: its serial and firmware (a tap copies the value), then its signals; a signal
 * opens its block (an IrDA device's, a key of its remote, opens the key's screen), in edit mode it
 * gets a name field whose new name goes to the rename dialog.
 */
fun LazyListScope.deviceInfoItems(
    state: DeviceInfoUiState,
    viewModel: SmartHomeDeviceInfoViewModel,
    deviceId: String,
    blockViewModel: SmartHomeDeviceInfoBlockViewModel,
    blockState: DeviceInfoBlockState,
    navigator: ActivityLauncher,
) {
    val device = state.device ?: return
    item {
        SettingsCard {
            // Tapping either row passes the raw value, not the formatted title, to copyValue.
            ListItem(title = stringResource(R.string.smart_home_device_serial_number_value, device.serial), isFirst = true, onClick = { viewModel.copyValue(device.serial) })
            ListItem(
                title = stringResource(R.string.smart_home_device_info_firmware, device.firmware),
                isLast = true,
                showTopDivider = true,
                onClick = { viewModel.copyValue(device.firmware) }
            )
        }
    }
    // Signal ids are the item keys, so they must be unique within blocks; a duplicate key makes
    // the lazy list throw.
    items(blockState.blocks, key = { it.id }) { signal ->
        if (blockState.isEditMode) {
            // renameSignal receives the trimmed name, and only once the field's button is enabled.
            SignalNameField(signal) { viewModel.renameSignal(signal.id, it) }
        } else {
            // IrDA devices run UniremoteConfigLambda in the block view model's scope, so it
            // outlives this composition. Every other connection type opens the signals screen with
            // deviceId, the same for every signal.
            ListItem(
                title = signal.name,
                subtitle = signal.value,
                isFirst = true,
                isLast = true,
                onClick = {
                    if (device.connectionType == ConnectionType.IrDA) blockViewModel.viewModelScope.launch { UniremoteConfigLambda(deviceId, signal.name, blockViewModel)() }
                    else navigator.navigate("smartHomeDeviceSignalsByBlock", argument = deviceId)
                }
            )
        }
    }
}

/**
 * Keeps the typed name locally. Keying remember on the signal's id and name resets the edit
 * whenever either one changes, for example after a rename lands.
 */
@Composable
private fun SignalNameField(signal: SignalApi, onApply: (String) -> Unit) {
    var name by remember(signal.id, signal.name) { mutableStateOf(signal.name) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        BasicTextField(name, { name = it }, Modifier.weight(1f), singleLine = true)
        // Enabled only for a non-blank name that differs from the current one once trimmed: "Lamp
        // " typed against "Lamp" stays disabled, and so does "  ".
        TextButton(onClick = { onApply(name.trim()) }, enabled = name.isNotBlank() && name.trim() != signal.name) {
            Text(stringResource(R.string.smart_home_signal_apply), color = AppTheme.colors.accent.primary)
        }
    }
}
