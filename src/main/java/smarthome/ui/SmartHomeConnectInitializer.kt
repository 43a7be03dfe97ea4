/*
 * Starts pairing for the devices on the add-device screen. It stores the current Wi-Fi network on
 * the view model and launches a ConnectDeviceJob in the view model scope. Then, only when the
 * device list is non-empty and every entry still has DEFAULT status, it marks all entries LOADING,
 * disables the button and begins with the first device: through its access point when it has no
 * paired device, or through processDevice when it has one.
 */
package smartHome.ui

import androidx.lifecycle.viewModelScope
import ru.evdalio.uikit.components.ButtonState
import connect.ConnectDeviceJob
import devices.ConnectDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeConnectDeviceViewModel
import state.ConnectDeviceUiState
import status.ConnectionStatus
import wifi.WifiState

class SmartHomeConnectInitializer(private val viewModel: SmartHomeConnectDeviceViewModel) {
    suspend fun initialize() {
        val model = viewModel
        model.currentNetwork = (model.wifiRepository.state.value as WifiState).currentNetwork
        // The job is launched before any device check, so it keeps running even when the method
        // returns early below.
        model.viewModelScope.launch(block = ConnectDeviceJob(model, null))
        val uiState: MutableStateFlow<ConnectDeviceUiState> = model.uiState
        if ((uiState.value.devices as Collection<*>).isNotEmpty()) {
            val devices = uiState.value.devices as Iterable<ConnectDevice>
            // Only start when every device is still in its initial state
            if (!(devices is Collection<*> && devices.isEmpty())) {
                for (device in devices) {
                    if (device.status == ConnectionStatus.DEFAULT) {
                        continue
                    }
                    return
                }
            }
            val current = uiState.value.devices as Iterable<ConnectDevice>
            val loading = ArrayList<ConnectDevice>(if (current is Collection<*>) current.size else 10)
            for (device in current) {
                loading.add(device.copy(status = ConnectionStatus.LOADING))
            }
            // Retries compareAndSet until no other writer changes uiState in between; the devices
            // come from the snapshot read above, the other fields from the value at the moment of
            // the swap.
            while (true) {
                val value = uiState.value
                if (uiState.compareAndSet(value, value.copy(devices = loading, buttonState = ButtonState.DISABLED))) break
            }
            model.connectionAttempt = 0
            val first = uiState.value.devices.first() as ConnectDevice
            if (first.pairedDevice == null) {
                val accessPoint = first.accessPoint
                if (accessPoint != null) {
                    model.isConnecting.value = true
                    // Open access points get an empty password and all others a fixed one.
                    val password = if (accessPoint.isOpen) "" else "00000000"
                    model.connect(accessPoint.ssid, accessPoint.bssid, password)
                }
            } else {
                model.processDevice(first)
            }
        }
    }
}
