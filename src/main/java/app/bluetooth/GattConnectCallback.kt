package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import app.actions2.GattResultHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.UUID
import kotlin.coroutines.resume

/**
 * A GATT link to a Wi-Fi device being set up: on connection it discovers the services and tells
 * [resultHandler] whether [serviceId] with the Wi-Fi and status characteristics is there; then
 * writes the Wi-Fi credentials and reads the status, one request at a time.
 */
class GattConnectCallback(
    val context: Context,
    val device: BluetoothDevice,
    private val serviceId: UUID,
    private val wifiCharUuid: UUID,
    private val notifyCharUuid: UUID,
    private val writeCharUuid: UUID,
) {
    var resultHandler: GattResultHandler? = null
    var gatt: BluetoothGatt? = null
    private var pendingWrite: CancellableContinuation<Boolean>? = null
    private var pendingRead: CancellableContinuation<ByteArray?>? = null

    private fun finish(connected: Boolean) {
        val handler = resultHandler ?: return
        resultHandler = null
        handler.onResult(connected)
    }

    val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS || newState != BluetoothProfile.STATE_CONNECTED) {
                pendingWrite?.also { pendingWrite = null }?.resume(false)
                pendingRead?.also { pendingRead = null }?.resume(null)
            }
            // discoverServices() is false when discovery cannot start (no answer follows then)
            if (status != BluetoothGatt.GATT_SUCCESS || newState != BluetoothProfile.STATE_CONNECTED || !gatt.discoverServices()) finish(false)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val service = gatt.getService(serviceId)
            finish(status == BluetoothGatt.GATT_SUCCESS && service?.getCharacteristic(wifiCharUuid) != null && service.getCharacteristic(notifyCharUuid) != null)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            pendingWrite?.also { pendingWrite = null }?.resume(status == BluetoothGatt.GATT_SUCCESS)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            pendingRead?.also { pendingRead = null }?.resume(value.takeIf { status == BluetoothGatt.GATT_SUCCESS })
        }
    }

    private fun characteristic(uuid: UUID) = gatt?.getService(serviceId)?.getCharacteristic(uuid)

    /** Writes the (encrypted) credentials to the Wi-Fi characteristic; true once the device took them. */
    suspend fun writeWifi(bytes: ByteArray): Boolean = suspendCancellableCoroutine { cont ->
        val target = characteristic(wifiCharUuid)
        pendingWrite = cont
        if (target == null || gatt?.writeCharacteristic(target, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) != BluetoothStatusCodes.SUCCESS) {
            pendingWrite?.also { pendingWrite = null }?.resume(false)
        }
    }

    /** Reads the device's status characteristic; null when it cannot be read. */
    suspend fun readStatus(): ByteArray? = suspendCancellableCoroutine { cont ->
        val target = characteristic(notifyCharUuid)
        pendingRead = cont
        if (target == null || gatt?.readCharacteristic(target) != true) pendingRead?.also { pendingRead = null }?.resume(null)
    }

    fun disconnectAndClose() {
        gatt?.disconnect()
        gatt?.close()
        gatt = null
    }
}
