package wifiDevices

import androidx.annotation.DrawableRes
import resources.R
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

    /** The name the device lists under: its own, else its access point's. */
    val name: String get() = deviceName.ifEmpty { ssid }
    val isSelected: Boolean get() = enabled

    /** Found by its access point, it is a Wi-Fi device. */
    val deviceType: DeviceType get() = DeviceType.WIFI
}

/** The kinds of device the smart home sets up, with their icons. */
enum class DeviceType(val icon: DeviceTypeIcon) {
    WIFI(DeviceTypeIcon(R.drawable.ic_wi_fi_device)),
}

class DeviceTypeIcon(@DrawableRes val resId: Int)

/** Where the search for devices stands. */
enum class ScanStatus { UNDEFINED, SCANNING, FINISHED }
