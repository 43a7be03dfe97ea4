package wifiDevices

import signal.SignalIcon
import wifiScan.WiFiNetworkInfo

/** A device found by its access point ([network]); [enabled] when it is picked to be set up. */
data class WiFiDeviceState(
    val network: WiFiNetworkInfo,
    val deviceName: String,
    val serialNumber: String,
    val levelIcon: SignalIcon,
    val enabled: Boolean = false,
) {
    val ssid: String get() = network.ssid
}

/** Where the search for devices stands. */
enum class ScanStatus { UNDEFINED, SCANNING, FINISHED }
