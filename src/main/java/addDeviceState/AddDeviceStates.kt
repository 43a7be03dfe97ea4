package addDeviceState

import addDeviceActions.SecurityType
import status.ConnectionStatus
import uitext.UiText
import wifiDevices.ScanStatus
import wifiDevices.WiFiDeviceState
import wifiScan.WiFiNetworkInfo

/** The form of the home network the devices are to join; [status] is its button's. */
data class NetworkSettingsState(val status: ConnectionStatus, val ssid: String, val password: String, val security: SecurityType)

/**
 * The devices found ([newDevices], by their access points) and those seen before ([savedDevices]),
 * together in [devices]; [status] is the connect button's, [knownNetworks] the devices whose names are known.
 */
data class WiFiDevicesState(
    val isLoading: Boolean,
    val devices: List<WiFiDeviceState>,
    val newDevices: List<WiFiDeviceState>,
    val savedDevices: List<WiFiDeviceState>,
    val status: ConnectionStatus,
    val deviceName: String,
    val isEmpty: Boolean,
    val knownNetworks: List<WiFiDeviceState>,
    val serialNumber: String,
    val scanStatus: ScanStatus,
    val isRefreshing: Boolean,
)

/** The networks in range for the device [deviceName] to join. */
data class WiFiNetworksState(val isLoading: Boolean, val deviceName: UiText, val networks: List<WiFiNetworkInfo>, val isRefreshing: Boolean)
