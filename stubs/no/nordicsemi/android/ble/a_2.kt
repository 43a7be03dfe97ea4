// Stands in for the BLE library's BleManager (no.nordicsemi.android:ble, not served here), under
// the minified names the app uses: a_2 (the manager), r_2 (a notification subscription), y_2 (a
// write). It runs over the platform's BluetoothGatt (Robolectric's shadows under test): connect,
// discover the services, then the app's requests one at a time on the connected GATT.
package no.nordicsemi.android.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import bledata.DataCallback
import bledata.ResponseData
import callbacks.BluetoothCallback
import java.util.UUID

open class a_2(val context: Context) {
    /** The request handler the app's requests are given to (Request.g). */
    val b = RequestHandler()

    /** Connects to [device] and discovers its services; [onReady] gets the GATT, or null on failure. */
    fun connect(device: BluetoothDevice, onReady: (BluetoothGatt?) -> Unit) {
        b.device = device
        b.onReady = onReady
        device.connectGatt(context, false, b.callback)
    }

    fun disconnect() {
        b.gatt?.disconnect()
        b.gatt?.close()
        b.gatt = null
    }
}

/** Runs requests on the connected GATT and routes its callbacks to them. */
class RequestHandler {
    internal var device: BluetoothDevice? = null
    internal var gatt: BluetoothGatt? = null
    internal var onReady: ((BluetoothGatt?) -> Unit)? = null
    private val subscriptions = mutableMapOf<BluetoothGattCharacteristic, r_2>()
    private var pendingWrite: y_2? = null

    internal val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt = g
                if (!g.discoverServices()) ready(null)
            } else {
                ready(null)
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = ready(g.takeIf { status == BluetoothGatt.GATT_SUCCESS })

        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            val sub = subscriptions[characteristic] ?: return
            if (sub.p) subscriptions.remove(characteristic)
            sub.o?.onDataReceived(g.device, ResponseData(value))
        }

        override fun onCharacteristicWrite(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val write = pendingWrite ?: return
            pendingWrite = null
            write.complete(g.device, status)
        }
    }

    private fun ready(g: BluetoothGatt?) {
        onReady?.also { onReady = null }?.invoke(g)
    }

    internal fun subscribe(request: r_2) {
        val g = gatt
        val characteristic = request.characteristic
        when {
            g == null -> request.fail(device, REASON_DEVICE_DISCONNECTED)
            characteristic == null -> request.fail(g.device, REASON_NULL_ATTRIBUTE)
            !g.setCharacteristicNotification(characteristic, true) -> request.fail(g.device, REASON_REQUEST_FAILED)
            else -> {
                subscriptions[characteristic] = request
                // The peer starts sending once the client configuration descriptor says so.
                characteristic.getDescriptor(CCCD)?.let {
                    g.writeDescriptor(it, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                }
            }
        }
    }

    internal fun write(request: y_2) {
        val g = gatt
        val characteristic = request.characteristic
        when {
            g == null -> request.fail(device, REASON_DEVICE_DISCONNECTED)
            characteristic == null -> request.fail(g.device, REASON_NULL_ATTRIBUTE)
            else -> {
                pendingWrite = request
                val status = g.writeCharacteristic(characteristic, request.data, request.writeType)
                if (status != BluetoothStatusCodes.SUCCESS && pendingWrite === request) {
                    pendingWrite = null
                    request.fail(g.device, status)
                }
            }
        }
    }

    companion object {
        const val REASON_DEVICE_DISCONNECTED = -1
        const val REASON_NULL_ATTRIBUTE = -3
        const val REASON_REQUEST_FAILED = -4
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}

/** A request: [e] is told of success, [f] of failure; g() gives it its handler, f() enqueues it. */
abstract class Request(val type: Int, val characteristic: BluetoothGattCharacteristic?) {
    var e: BluetoothCallback? = null
    var f: BluetoothCallback? = null
    protected var handler: RequestHandler? = null

    fun g(handler: RequestHandler) {
        this.handler = handler
    }

    abstract fun f()

    internal fun fail(device: BluetoothDevice?, reason: Int) {
        device?.let { f?.onError(it, reason) }
    }
}

/** Enables notifications of a characteristic; [o] gets each value, [p] ends it after the first one. */
class r_2(type: Int, characteristic: BluetoothGattCharacteristic?) : Request(type, characteristic) {
    var o: DataCallback? = null
    var p = true

    override fun f() {
        handler!!.subscribe(this)
    }
}

/** Writes [data] (its first [length] bytes) to a characteristic with [writeType]. */
class y_2(type: Int, characteristic: BluetoothGattCharacteristic?) : Request(type, characteristic) {
    var data = ByteArray(0)
    var writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

    constructor(characteristic: BluetoothGattCharacteristic?, data: ByteArray, length: Int, writeType: Int) : this(WRITE, characteristic) {
        this.data = data.copyOf(length)
        this.writeType = writeType
    }

    override fun f() {
        handler!!.write(this)
    }

    internal fun complete(device: BluetoothDevice, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) e?.onBonded(device) else f?.onError(device, status)
    }

    companion object {
        const val WRITE = 1
    }
}
