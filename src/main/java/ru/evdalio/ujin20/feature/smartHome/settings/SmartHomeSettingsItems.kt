/*
 * Builds three lazy-list items for the smart-home settings screen. The first item shows the
 * automatic-switching entry in one of three forms, chosen from the state's rows and its loading
 * flag. The second item hands the other rows to SettingsList. The third collects the saved Wi-Fi
 * devices from the devices view model and lists them in a card. Retry and toggle actions go back
 * to the settings view model.
 */
package ru.evdalio.ujin20.feature.smartHome.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui2.SettingsList
import app.ui2.SettingsStateItem
import app.ui2.SmartHomeSettingsChange
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.smartHome.SettingItemState
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.settings.SmartHomeSettingsViewModel
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.SettingsCard
import ru.evdalio.uikit.components.textOf
import settingsitems.AutoSwitchingRow
import settingsitems.FailureRow
import settingsstate.SettingsUiState

/**
 * The smart-home settings list: the automatic switching (loading, failed with a retry, or its
 * switch), the rows of [state], and the Wi-Fi devices saved on this phone.
 */
internal fun LazyListScope.smartHomeSettingsItems(
    state: SettingsUiState,
    modifier: Modifier,
    viewModel: SmartHomeSettingsViewModel,
    wifiDevicesViewModel: SmartHomeWiFiDevicesViewModel,
) {
    // The order of the branches matters. A FailureRow wins over loading, so a failed load shows
    // the error with retry even while isLoading is set. The loading form shows only before any
    // rows have arrived. If no branch matches, this item draws nothing.
    item {
        val title = stringResource(R.string.smart_home_settings_auto_switching)
        when {
            // Tapping the error item calls loadSettings again as the retry.
            FailureRow in state.rows -> SettingsStateItem(modifier, title, SettingItemState.Error) { viewModel.loadSettings() }
            state.isLoading && state.rows.isEmpty() -> SettingsStateItem(modifier, title, SettingItemState.Loading) {}
            // The switch is disabled while a load runs, and its click asks for the opposite of the
            // current state value.
            AutoSwitchingRow in state.rows -> SmartHomeSettingsChange(
                modifier,
                state.autoSwitching,
                textOf(state.title),
                textOf(state.subtitle),
                !state.isLoading,
                stringResource(R.string.smart_home_settings_auto_switching_description)
            ) { viewModel.setAutoSwitching(!state.autoSwitching) }
        }
    }
    // FailureRow is filtered out because the first item already shows it.
    item { SettingsList(modifier, state.rows.filter { it != FailureRow }, viewModel) }
    item {
        // The devices flow's current value is read here, and later values redraw the list.
        val saved by wifiDevicesViewModel.savedDevicesFlow.collectAsState()
        // An empty list shows no card at all.
        if (saved.isNotEmpty()) {
            SettingsCard(modifier) {
                // The position comes from the index. With three devices, index 0 is first and has
                // no top divider, and index 2 is last. A single device is both first and last.
                saved.forEachIndexed { index, device ->
                    ListItem(title = device.deviceName, isFirst = index == 0, isLast = index == saved.size - 1, showTopDivider = index != 0)
                }
            }
        }
    }
}
