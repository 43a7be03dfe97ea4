package devices

/** A Wi-Fi device found by its access point, as the device list items draw it. */
typealias WiFiDevice = wifiDevices.WiFiDeviceState
