/*
 * Handles each notification from the reader's rx characteristic. An empty value re-arms the
 * subscription. A value whose hex starts with 41 is a challenge: it is reordered, passed to the
 * lazily built CryptoHelper, tagged with 42 and written to tx. Errors are reported as BleError 103
 * or 104, and the write's outcome goes through ConnectionCallback.
 */
package app.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import no.nordicsemi.android.ble.callback.DataReceivedCallback
import no.nordicsemi.android.ble.data.Data

class ServiceDataHandler(val manager: GattManager, val service: BluetoothGattService) : DataReceivedCallback {

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        val rawBytes = data.value
        // Only a non-null empty value re-subscribes; a null value takes the else branch.
        if (rawBytes != null && rawBytes.size == 0) {
            manager.subscribeToService(service)
        } else {
            val hexStr = HexConverter.toHex(rawBytes)!!
            // Values not starting with 41 are dropped, with nothing written or reported.
            if (hexStr.startsWith("41")) {
                val characteristic = service.getCharacteristic(manager.txUuid)
                var responseData = ByteArray(0)
                // Fewer than four hex digits means no payload follows the 41 tag, which is
                // reported as 104.
                if (hexStr.length >= 4) {
                    val payload = hexStr.substring(2)
                    // Moves the first two hex digits of the payload to its end
                    val challenge = payload.substring(2, payload.length) + payload.substring(0, 2)
                    try {
                        // Any exception while building or running the cipher reports 103 and skips
                        // the write.
                        responseData = (manager.cipher.value as CryptoHelper).main(challenge)
                    } catch (e: Exception) {
                        manager.exchangeResult(BleError(103))
                        return
                    }
                    // The response is round-tripped through hex to put a 0x42 tag byte in front of
                    // it.
                    responseData = HexConverter.parseHexBinary("42" + HexConverter.toHex(responseData))
                } else {
                    manager.exchangeResult(BleError(104))
                    return
                }
                val writeRequest = manager.createWriteRequest(
                    characteristic,
                    responseData,
                    responseData.size,
                    if (characteristic != null) characteristic.writeType else BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                )
                writeRequest.done(ConnectionCallback(manager, 1))
                writeRequest.fail(ConnectionCallback(manager, 2))
                writeRequest.enqueue()
            }
        }
    }
}
