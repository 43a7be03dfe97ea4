// Stands in for the BLE library's received value and data callback (no.nordicsemi.android:ble,
// not served here), under the minified names the app imports.
package bledata

import android.bluetooth.BluetoothDevice

/** A value received from a characteristic; null when none came with it. */
class ResponseData(val value: ByteArray?)

/** Gets the values a notification subscription receives. */
interface DataCallback {
    fun onDataReceived(device: BluetoothDevice, data: ResponseData)
}
