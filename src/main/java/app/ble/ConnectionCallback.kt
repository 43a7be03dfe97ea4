/*
 * Reports the outcome of a GATT request to GattManager.exchangeResult: ExchangeSuccess on
 * completion, or a BleError whose code depends on type.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.callback.SuccessCallback

class ConnectionCallback(
    val manager: GattManager,
    val type: Int
) : SuccessCallback, FailCallback {

    override fun onRequestCompleted(device: BluetoothDevice) {
        manager.exchangeResult(ExchangeSuccess)
    }

    override fun onRequestFailed(device: BluetoothDevice, result: Int) {
        // Error code reported depends on which request failed
        val errorCode = when (type) {
            0 -> 101
            2 -> 102
            else -> 108
        }
        manager.exchangeResult(BleError(errorCode))
    }
}
