package app.smarthome

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "smartHomeDeviceInfo". */
@Composable
fun SmartHomeDeviceInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceSettings". */
@Composable
fun SmartHomeDeviceSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceSignalFrameLandscape". */
@Composable
fun SmartHomeDeviceSignalFrameLandscapeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceSignalsByBlock". */
@Composable
fun SmartHomeDeviceSignalsByBlockRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceSignalUniremoteConfig". */
@Composable
fun SmartHomeDeviceSignalUniremoteConfigRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceSignalsArchive". */
@Composable
fun SmartHomeDeviceSignalsArchiveRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceSignalsRename". */
@Composable
fun SmartHomeDeviceSignalsRenameRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceSignalKeyListEdit". */
@Composable
fun SmartHomeDeviceSignalKeyListEditRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceType". */
@Composable
fun SmartHomeDeviceTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeWiFiDevices". */
@Composable
fun SmartHomeWiFiDevicesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeWiFiNetworks". */
@Composable
fun SmartHomeWiFiNetworksRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeNetworkSettings". */
@Composable
fun SmartHomeNetworkSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeConfirmNetworkSettings". */
@Composable
fun SmartHomeConfirmNetworkSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeConnectDevices". */
@Composable
fun SmartHomeConnectDevicesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeSuccessConnecting". */
@Composable
fun SmartHomeSuccessConnectingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeAddDeviceByQRCode". */
@Composable
fun SmartHomeAddDeviceByQRCodeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeAvailableDevices". */
@Composable
fun SmartHomeAvailableDevicesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeLoginDevice". */
@Composable
fun SmartHomeLoginDeviceRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeChooseDevice". */
@Composable
fun SmartHomeChooseDeviceRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceNetworkList". */
@Composable
fun SmartHomeDeviceNetworkListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeChangeDeviceNetwork". */
@Composable
fun SmartHomeChangeDeviceNetworkRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomePinCodeDevice". */
@Composable
fun SmartHomePinCodeDeviceRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDeviceAbout". */
@Composable
fun SmartHomeDeviceAboutRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeDevicesOnboarding". */
@Composable
fun SmartHomeDevicesOnboardingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
