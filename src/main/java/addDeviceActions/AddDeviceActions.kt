package addDeviceActions

import app.smarthome.flow.DeviceProvisioner

/** How the home network is secured (DEFAULT: WPA/WPA2 with a password). */
enum class SecurityType { DEFAULT, OPEN }

/** Starts a Wi-Fi scan: the devices show as access points among its results. */
fun discoverDevices(interactor: DeviceProvisioner) {
    interactor.gateway.startScan()
}

/** Scans again for devices (a pull on the list or a new visit). */
fun refreshDevices(interactor: DeviceProvisioner, isPullRefresh: Boolean) {
    interactor.gateway.startScan()
}

/** Scans again for the networks a device can join. */
fun fetchNetworks(interactor: DeviceProvisioner, isPullRefresh: Boolean) {
    interactor.gateway.startScan()
}

/** Turns the phone's Wi-Fi on when [setConnectSwitch] (the devices are found and set up over it). */
fun connectToNetwork(interactor: DeviceProvisioner, setConnectSwitch: Boolean) {
    if (setConnectSwitch) interactor.gateway.setWifiEnabled()
}
