// Stands in for the BLE library's request callbacks (no.nordicsemi.android:ble, not served here),
// under the minified name the app imports: a request's success and failure callback.
package callbacks

import android.bluetooth.BluetoothDevice

interface BluetoothCallback {
    /** The request failed with a GATT status or one of the library's reasons (negative). */
    fun onError(device: BluetoothDevice, result: Int)

    /** The request completed. */
    fun onBonded(device: BluetoothDevice)
}
