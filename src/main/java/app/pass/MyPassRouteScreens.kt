package app.pass

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "myPassDetails". */
@Composable
fun MyPassDetailsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessSettings". */
@Composable
fun MyPassAccessSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessFace". */
@Composable
fun MyPassAccessFaceRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessFaceDelete". */
@Composable
fun MyPassAccessFaceDeleteRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessFinger". */
@Composable
fun MyPassAccessFingerRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessFingerDelete". */
@Composable
fun MyPassAccessFingerDeleteRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassVelviLio". */
@Composable
fun MyPassVelviLioRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassVelviLioDelete". */
@Composable
fun MyPassVelviLioDeleteRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessQr". */
@Composable
fun MyPassAccessQrRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessQrDelete". */
@Composable
fun MyPassAccessQrDeleteRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessCardKeys". */
@Composable
fun MyPassAccessCardKeysRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessCard". */
@Composable
fun MyPassAccessCardRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "MyPassAccessCardKeyInfoScreen". */
@Composable
fun MyPassAccessCardKeyInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessBluetoothChoose". */
@Composable
fun MyPassAccessBluetoothChooseRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessBluetoothReader". */
@Composable
fun MyPassAccessBluetoothReaderRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessBluetoothKeys". */
@Composable
fun MyPassAccessBluetoothKeysRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessBluetoothKeyInfo". */
@Composable
fun MyPassAccessBluetoothKeyInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "myPassAccessBluetoothQr". */
@Composable
fun MyPassAccessBluetoothQrRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
