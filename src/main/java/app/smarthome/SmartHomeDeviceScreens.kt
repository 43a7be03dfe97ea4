package app.smarthome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.smarthome.state.SignalDeviceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import res.R
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeDeviceNetworksViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceUniremoteViewModel
import androidx.lifecycle.viewModelScope
import devicejobs.UniremoteSignalJob
import devicestate.DeviceUniremoteLoaded
import devicestate.DeviceUniremoteLoading
import events.HandleEvents
import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeSignalKeyListEditViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeSignalsRenameViewModel
import app.ui2.SmartHomeDeviceInfoScreen
import app.ui.compose2.SmartHomeAddDeviceScreen
import addDeviceState.WiFiDevicesState
import android.net.wifi.WifiManager
import androidx.compose.ui.platform.LocalContext
import java.text.DateFormat
import java.util.Date
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeNetworkSettingsViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeConnectDeviceViewModel
import androidx.lifecycle.ViewModelStoreOwner
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiNetworksViewModel
import smartHome.ui.SmartHomeListItems
import status.ConnectionStatus
import wifiDevices.WiFiDeviceState
import wifiScan.WiFiNetworkInfo

/** The device's serial handed to a route: the payload itself, or the first of a list. */
@Composable
private fun serialOf(entry: NavBackStackEntry): String = when (val arg = LocalNavigator.current.argument(entry)) {
    is List<*> -> arg.getOrNull(0) as? String
    else -> arg as? String
}.orEmpty()

/** A screen of the device routes: the toolbar with [title] and back, then [content]. */
@Composable
private fun DeviceScreen(title: String, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    val navigator = LocalNavigator.current
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(title) { navigator.back() }
        content()
    }
}

/** Route "smartHomeDeviceInfo": the device's serial, or [serial, title shown until it loads]. */
@Composable
fun SmartHomeDeviceInfoRoute(entry: NavBackStackEntry) {
    val arg = LocalNavigator.current.argument(entry)
    SmartHomeDeviceInfoScreen(serialOf(entry), ((arg as? List<*>)?.getOrNull(1) as? String).orEmpty())
}

/** Route "smartHomeDeviceSettings": the device's own screens (signals, frames, about); the serial. */
@Composable
fun SmartHomeDeviceSettingsRoute(entry: NavBackStackEntry) {
    val serial = serialOf(entry)
    val navigator = LocalNavigator.current
    DeviceScreen(stringResource(R.string.smart_home_device_settings_title)) {
        Column(Modifier.padding(horizontal = 16.dp)) {
            listOf(
                R.string.smart_home_signals_rename_title to "smartHomeDeviceSignalsRename",
                R.string.smart_home_frames_title to "smartHomeDeviceSignalFrameLandscape",
                R.string.smart_home_device_about_title to "smartHomeDeviceAbout",
            ).forEachIndexed { i, (title, route) ->
                ListItem(title = stringResource(title), isFirst = i == 0, isLast = i == 2, showTopDivider = i > 0, onClick = { navigator.navigate(route, argument = serial) })
            }
        }
    }
}

/** Route "smartHomeDeviceSignalFrameLandscape": the device's frames (saved sets of its signal values); the serial. */
@Composable
fun SmartHomeDeviceSignalFrameLandscapeRoute(entry: NavBackStackEntry) {
    val serial = serialOf(entry)
    val vm = hiltViewModel<SmartHomeDeviceSignalFrameViewModel>()
    val state = vm.state.collectAsState().value as SignalDeviceState
    val message by vm.eventHolder.flow.collectAsState(null)
    LaunchedEffect(serial) { vm.open(serial) }
    DeviceScreen(stringResource(R.string.smart_home_frames_title)) {
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(state.frames, key = { it.id }) { frame ->
                ListItem(
                    title = stringResource(R.string.smart_home_frame_title, frame.id),
                    subtitle = frame.values.entries.joinToString { "${it.key}: ${it.value}" },
                    endContent = { if (frame.active) Text(stringResource(R.string.smart_home_frame_active), color = appPalette().accent.primary) },
                    onClick = { vm.applyFrame(frame.id) },
                )
            }
        }
        (message as? uitext.PlainText)?.let { Text(it.text, Modifier.padding(16.dp), color = appPalette().text.secondary) }
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_frame_save)) { vm.saveFrame() }
    }
}

/** Route "smartHomeDeviceSignalsByBlock": the device's signals with their values; the serial. */
@Composable
fun SmartHomeDeviceSignalsByBlockRoute(entry: NavBackStackEntry) {
    val serial = serialOf(entry)
    val navigator = LocalNavigator.current
    val vm = hiltViewModel<SmartHomeDeviceInfoViewModel>()
    val state by vm.uiState.collectAsState()
    ViewModelErrorEffect(vm)
    LaunchedEffect(serial) { vm.loadDevice(serial) }
    DeviceScreen(state.name) {
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(state.device?.signals.orEmpty(), key = { it.id }) { ListItem(title = it.name, subtitle = it.value) }
        }
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_signals_rename_title)) {
            navigator.navigate("smartHomeDeviceSignalsRename", argument = serial)
        }
    }
}

/**
 * Route "smartHomeDeviceSignalUniremoteConfig": a key of the device's universal (IR) remote, pressed
 * on a tap; [device, key] (the two codes the device's info block opens it with, UniremoteConfigLambda).
 */
@Composable
fun SmartHomeDeviceSignalUniremoteConfigRoute(entry: NavBackStackEntry) {
    val arg = LocalNavigator.current.argument(entry) as? List<*>
    val deviceId = serialOf(entry)
    val signalName = arg?.getOrNull(1) as? String ?: ""
    val vm = hiltViewModel<SmartHomeDeviceUniremoteViewModel>()
    val state by vm.state.collectAsState()
    HandleEvents(vm)
    LaunchedEffect(deviceId, signalName) { vm.state.value = vm.state.value.copy(deviceUniremoteScreenState = DeviceUniremoteLoaded(deviceId, signalName)) }
    DeviceScreen(stringResource(R.string.smart_home_uniremote_title)) {
        Column(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            ListItem(title = signalName, subtitle = stringResource(R.string.smart_home_device_serial_number_value, deviceId), isFirst = true, isLast = true)
        }
        val screenState = state.deviceUniremoteScreenState
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_uniremote_press), isLoading = screenState == DeviceUniremoteLoading, enabled = screenState is DeviceUniremoteLoaded) {
            // As the app's dispatch does it (DispatchLambda2, kind 4): the loaded key is kept, the
            // screen shows loading, and the job presses the key and puts the screen back on it.
            val loaded = vm.state.value.deviceUniremoteScreenState as? DeviceUniremoteLoaded
            vm.state.value = vm.state.value.copy(deviceUniremoteScreenState = DeviceUniremoteLoading)
            if (loaded != null) vm.viewModelScope.launch(block = UniremoteSignalJob(vm, loaded.signalName, loaded.deviceId, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}

/** Route "smartHomeDeviceSignalsArchive". */
@Composable
fun SmartHomeDeviceSignalsArchiveRoute(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeDeviceArchiveViewModel (a signal's history, which the app's dispatch loads) is missing from the tree, and no call of the tree serves a signal's history.
}

/** Route "smartHomeDeviceSignalsRename": every signal of the device renamed at once; the serial. */
@Composable
fun SmartHomeDeviceSignalsRenameRoute(entry: NavBackStackEntry) {
    val serial = serialOf(entry)
    val navigator = LocalNavigator.current
    val vm = hiltViewModel<SmartHomeSignalsRenameViewModel>()
    val state by vm.state.collectAsState()
    val scope = rememberCoroutineScope()
    var saving by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }
    LaunchedEffect(serial) { vm.load(serial) }
    DeviceScreen(stringResource(R.string.smart_home_signals_rename_title)) {
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(state.signals, key = { it.id }) { signal ->
                OutlinedTextField(
                    signal.name,
                    { vm.onNameChange(signal.id, it) },
                    Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    label = { Text(signal.initialName) },
                    singleLine = true,
                )
            }
        }
        if (failed) Text(stringResource(R.string.smart_home_signals_rename_failed), Modifier.padding(16.dp), color = appPalette().text.secondary)
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_add_to_room_save), isLoading = saving, enabled = state.isSaveEnabled) {
            saving = true
            // The renames answer off the main thread; the screen is left on it.
            scope.launch(Dispatchers.Main) {
                val ok = vm.save()
                saving = false
                failed = !ok
                if (ok) navigator.back()
            }
        }
    }
    if (state.loading) FullScreenLoader()
}

/** Route "smartHomeDeviceSignalKeyListEdit": the keys of a group of the device's IR remote; [serial, group id]. */
@Composable
fun SmartHomeDeviceSignalKeyListEditRoute(entry: NavBackStackEntry) {
    val arg = LocalNavigator.current.argument(entry) as? List<*>
    val serial = serialOf(entry)
    val groupId = (arg?.getOrNull(1) as? Number)?.toLong() ?: 0L
    val vm = hiltViewModel<SmartHomeSignalKeyListEditViewModel>()
    val state by vm.state.collectAsState()
    LaunchedEffect(serial, groupId) { vm.loadDeviceKeys(groupId, serial) }
    DeviceScreen(stringResource(R.string.smart_home_keys_title)) {
        if (state.isError) Text(stringResource(R.string.smart_home_keys_error), Modifier.padding(16.dp), color = appPalette().text.secondary)
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(state.keys, key = { it.id }) { ListItem(title = it.name, subtitle = it.code) }
        }
    }
    if (state.isLoading) FullScreenLoader()
}

/** Route "smartHomeDeviceType". */
@Composable
fun SmartHomeDeviceTypeRoute(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeDeviceTypeViewModel (the kinds of device to add) is missing from the tree; no call of the tree lists device types.
}

/**
 * Route "smartHomeWiFiDevices": Wi-Fi on, the devices found by their access points, the ones to
 * set up picked; then the home network's settings.
 */
@Composable
fun SmartHomeWiFiDevicesRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val vm = hiltViewModel<SmartHomeWiFiDevicesViewModel>()
    val state by vm.stateFlow.collectAsState()
    LaunchedEffect(Unit) {
        vm.connectNetwork(true)
        vm.startDiscovery()
        val wifi = context.applicationContext.getSystemService(WifiManager::class.java)
        vm.updateNetworks(wifi?.scanResults.orEmpty().map { WiFiNetworkInfo(it.SSID, it.BSSID, it.level) })
    }
    DeviceScreen(stringResource(R.string.smart_home_wifi_devices_title)) {
        if (state.isEmpty) Text(stringResource(R.string.smart_home_wifi_devices_empty), Modifier.padding(16.dp), color = appPalette().text.secondary)
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            // The first commit's row: the device's icon, name and serial, ticked by its checkbox or a tap.
            items(state.devices, key = { it.network.bssid }) { device -> SmartHomeListItems(2, device, vm).invoke(this, currentComposer, 0) }
        }
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_wifi_connect), enabled = state.status == ConnectionStatus.DEFAULT && state.devices.any { it.enabled }) {
            navigator.navigate("smartHomeNetworkSettings", state.devices.filter { it.enabled })
        }
    }
}

/** Route "smartHomeWiFiNetworks": the networks in range; the one picked goes to the network settings. */
@Composable
fun SmartHomeWiFiNetworksRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val vm = hiltViewModel<SmartHomeWiFiNetworksViewModel>()
    val state by vm.wifiStateFlow.collectAsState()
    val networks = remember(state) {
        context.applicationContext.getSystemService(WifiManager::class.java)?.scanResults.orEmpty().map { WiFiNetworkInfo(it.SSID, it.BSSID, it.level) }
    }
    LaunchedEffect(Unit) { vm.loadNetworks(false) }
    DeviceScreen(stringResource(R.string.smart_home_wifi_networks_title)) {
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(state.networks.ifEmpty { networks }, key = { it.bssid }) { network ->
                ListItem(title = network.ssid, onClick = { navigator.navigate("smartHomeNetworkSettings", listOf(emptyList<Any>(), network.ssid)) })
            }
        }
    }
}

/**
 * Route "smartHomeNetworkSettings": the home network (name, password) the picked devices are to
 * join; the devices, or [devices, network name].
 */
@Composable
fun SmartHomeNetworkSettingsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val arg = navigator.argument(entry)
    val devices = ((if (arg is List<*> && arg.getOrNull(0) is List<*>) arg[0] else arg) as? List<*>).orEmpty().filterIsInstance<WiFiDeviceState>()
    val vm = hiltViewModel<SmartHomeNetworkSettingsViewModel>()
    val state by vm.uiState.collectAsState()
    LaunchedEffect(arg) { ((arg as? List<*>)?.getOrNull(1) as? String)?.let(vm::onSsidChange) }
    DeviceScreen(stringResource(R.string.smart_home_network_settings_title)) {
        Column(Modifier.weight(1f).padding(16.dp)) {
            OutlinedTextField(state.ssid, vm::onSsidChange, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.smart_home_network_ssid)) }, singleLine = true)
            OutlinedTextField(state.password, vm::onPasswordChange, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.smart_home_new_device_password_field_text)) }, singleLine = true)
        }
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_wifi_connect), enabled = state.status == ConnectionStatus.DEFAULT) {
            navigator.navigate("smartHomeConnectDevices", listOf(devices, state.ssid, state.password))
        }
    }
}

/** Route "smartHomeConfirmNetworkSettings". */
@Composable
fun SmartHomeConfirmNetworkSettingsRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model, screen or call of the tree confirms a device's network settings (nothing opens this route).
}

/**
 * Route "smartHomeConnectDevices": the picked devices set up on the home network one by one;
 * [devices, network name, password]. Once any came online, the success screen follows.
 */
@Composable
fun SmartHomeConnectDevicesRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val arg = navigator.argument(entry) as? List<*>
    val devices = (arg?.getOrNull(0) as? List<*>).orEmpty().filterIsInstance<WiFiDeviceState>()
    val ssid = arg?.getOrNull(1) as? String ?: ""
    val password = arg?.getOrNull(2) as? String ?: ""
    // Kept for the activity: the add-to-room screen takes the connected devices from it.
    val vm = hiltViewModel<SmartHomeConnectDeviceViewModel>(LocalContext.current as ViewModelStoreOwner)
    val state by vm.state.collectAsState()
    ViewModelErrorEffect(vm)
    LaunchedEffect(Unit) { vm.connect(devices, ssid, password) }
    LaunchedEffect(state.isFinished) {
        if (state.isFinished && !state.connectionResult.isNullOrEmpty()) navigator.navigate("smartHomeSuccessConnecting", replace = true)
    }
    DeviceScreen(stringResource(R.string.smart_home_connect_title)) {
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(state.devices, key = { it.serial }) { device ->
                ListItem(
                    title = device.name,
                    subtitle = stringResource(
                        when (device.status) {
                            ConnectionStatus.SUCCESS -> R.string.smart_home_connect_success
                            ConnectionStatus.REPEAT -> R.string.smart_home_connect_failed
                            else -> R.string.smart_home_connect_loading
                        }
                    ),
                    isLoading = device.status == ConnectionStatus.LOADING,
                )
            }
        }
        if (state.isFinished && state.connectionResult.isNullOrEmpty()) {
            PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_connect_retry)) { vm.connect(devices, ssid, password) }
        }
    }
}

/** Route "smartHomeSuccessConnecting": the devices that came online; next, the room to put them in. */
@Composable
fun SmartHomeSuccessConnectingRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val vm = hiltViewModel<SmartHomeConnectDeviceViewModel>(LocalContext.current as ViewModelStoreOwner)
    val state by vm.state.collectAsState()
    DeviceScreen(stringResource(R.string.smart_home_success_title)) {
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(state.connectionResult.orEmpty(), key = { it.id }) { ListItem(title = it.title, subtitle = it.code) }
        }
        PrimaryButton(Modifier.padding(horizontal = 16.dp), text = stringResource(R.string.smart_home_success_to_room)) {
            navigator.navigate("smartHomeAddDeviceToRoom", listOf(false, emptyList<Any>()), replace = true)
        }
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_success_done)) { navigator.back() }
    }
}

/** Route "smartHomeAddDeviceByQRCode": [the device's code from its QR code, its name]. */
@Composable
fun SmartHomeAddDeviceByQRCodeRoute(entry: NavBackStackEntry) {
    SmartHomeAddDeviceScreen(LocalNavigator.current.argument(entry))
}

/** Route "smartHomeAvailableDevices". */
@Composable
fun SmartHomeAvailableDevicesRoute(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeAvailableDevicesViewModel here only holds the ticks that SmartHomeListItems' rows call (written from those calls, not in the view-model factory): nothing in the tree loads a vendor account's devices or adds the ticked ones.
}

/** Route "smartHomeLoginDevice". */
@Composable
fun SmartHomeLoginDeviceRoute(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeLoginDeviceViewModel here only holds the typed login and password (written from SmartHomeListItems' fields, not in the view-model factory): no call of the tree sends them to the vendor's account.
}

/** Route "smartHomeChooseDevice". */
@Composable
fun SmartHomeChooseDeviceRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model, screen or call of the tree picks a device here (nothing opens this route).
}

/** Route "smartHomeDeviceNetworkList": the Wi-Fi devices with the networks they joined; a device can be pinned on top. */
@Composable
fun SmartHomeDeviceNetworkListRoute(entry: NavBackStackEntry) {
    val vm = hiltViewModel<SmartHomeDeviceNetworksViewModel>()
    val items by vm.items.collectAsState()
    DeviceScreen(stringResource(R.string.smart_home_settings_networks)) {
        // The first commit's cards: each device's icon, name, serial and network, pinned by its checkbox or a tap.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            SmartHomeListItems(9, items, vm).invoke(this, currentComposer, 0)
        }
    }
}

/** Route "smartHomeChangeDeviceNetwork". */
@Composable
fun SmartHomeChangeDeviceNetworkRoute(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeChangeNetworkViewModel here only holds a device list and its retry (written from SmartHomeListItems' calls, not in the view-model factory): nothing in the tree fills the list or moves a device to another network.
}

/** Route "smartHomePinCodeDevice". */
@Composable
fun SmartHomePinCodeDeviceRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model, screen or call of the tree asks for or sends a device's pin code (nothing opens this route).
}

/** Route "smartHomeDeviceAbout": the device's model, serial, firmware and last check-in; the serial. */
@Composable
fun SmartHomeDeviceAboutRoute(entry: NavBackStackEntry) {
    val serial = serialOf(entry)
    val vm = hiltViewModel<SmartHomeDeviceInfoViewModel>()
    val state by vm.uiState.collectAsState()
    ViewModelErrorEffect(vm)
    LaunchedEffect(serial) { vm.loadDevice(serial) }
    val device = state.device
    DeviceScreen(stringResource(R.string.smart_home_device_about_title)) {
        if (device != null) {
            Column(Modifier.padding(horizontal = 16.dp)) {
                ListItem(title = device.name, subtitle = device.productKey, isFirst = true)
                ListItem(title = stringResource(R.string.smart_home_device_serial_number_value, device.serial), showTopDivider = true)
                ListItem(title = stringResource(R.string.smart_home_device_info_firmware, device.firmware), showTopDivider = true)
                ListItem(
                    title = device.lastSeen?.let { stringResource(R.string.smart_home_device_last_seen, DateFormat.getDateTimeInstance().format(Date(it))) }
                        ?: stringResource(R.string.smart_home_device_info_never_online),
                    showTopDivider = true,
                    isLast = true,
                )
            }
        }
    }
}

/** Route "smartHomeDevicesOnboarding": what the smart home's devices do, and the way to add one. */
@Composable
fun SmartHomeDevicesOnboardingRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    DeviceScreen(stringResource(R.string.smart_home_onboarding_title)) {
        Text(stringResource(R.string.smart_home_onboarding_text), Modifier.weight(1f).padding(16.dp), color = appPalette().text.primary)
        PrimaryButton(Modifier.padding(16.dp), text = stringResource(R.string.smart_home_onboarding_add)) {
            navigator.navigate("smartHomeWiFiDevices", replace = true)
        }
    }
}
