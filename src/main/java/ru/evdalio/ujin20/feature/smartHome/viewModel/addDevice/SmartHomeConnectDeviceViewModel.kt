package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.state.ProvisionStatus
import app.smarthome.flow.DeviceProvisioner
import app.smarthome.flow.WifiProvisionFlow
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.domain.entity.addDevice.SmartHomeDeviceSignalDomain
import state.ConnectDeviceRow
import state.ConnectDeviceUiState
import status.ConnectionStatus
import wifiDevices.WiFiDeviceState
import java.util.UUID

/** Connects new Wi-Fi devices to the home; kept for the activity, so the add-to-room screen reads its result. */
class SmartHomeConnectDeviceViewModel(
    internal val provisioner: DeviceProvisioner,
    private val interactor: SmartHomeInteractor,
) : ViewModel(), EventSource {

    override val events = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 4)

    val uiState = MutableStateFlow(ConnectDeviceUiState())
    val state: StateFlow<ConnectDeviceUiState> get() = uiState

    private var job: Job? = null

    /**
     * Sets up [devices] one after another on the network [ssid]: each, known to the home by its
     * serial, gets the credentials over BLE (its access point's BSSID is its Bluetooth address)
     * and counts as connected once it is on the network or the cloud has seen it.
     */
    fun connect(devices: List<WiFiDeviceState>, ssid: String, password: String) {
        if (job?.isActive == true) return
        uiState.value = ConnectDeviceUiState(devices.map { ConnectDeviceRow(it.serialNumber, it.deviceName.ifEmpty { it.ssid }, ConnectionStatus.LOADING) })
        // Off the main thread: the BLE link and the polling wait on the device.
        job = viewModelScope.launch(Dispatchers.IO) {
            for (device in devices) {
                val connected = provision(device, ssid, password)
                uiState.update { s ->
                    s.copy(
                        devices = s.devices.map { if (it.serial == device.serialNumber) it.copy(status = if (connected != null) ConnectionStatus.SUCCESS else ConnectionStatus.REPEAT) else it },
                        connectionResult = if (connected != null) s.connectionResult.orEmpty() + connected else s.connectionResult,
                    )
                }
            }
            uiState.update { it.copy(isFinished = true) }
        }
    }

    private suspend fun provision(device: WiFiDeviceState, ssid: String, password: String): SmartHomeDeviceSignalDomain? {
        val info = when (val result = interactor.deviceInfo(device.serialNumber)) {
            is NetworkApiResult.Success -> result.data
            is NetworkApiResult.Failure -> return null.also { events.emit(IllegalStateException(result.serverErrorMessage)) }
            is NetworkApiResult.ExceptionError -> return null.also { events.emit(result.exception) }
        }
        var connected = false
        WifiProvisionFlow(
            provisioner, device.network.bssid, SERVICE_ID, device.serialNumber,
            FlowCollector { if (it == ProvisionStatus.Connected) connected = true },
            ssid, password, info.productKey, device.serialNumber,
        ).run()
        return if (connected) SmartHomeDeviceSignalDomain(info.id, info.serial, info.name) else null
    }

    companion object {
        /** The BLE service the devices offer for their set-up. */
        val SERVICE_ID: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
    }
}
