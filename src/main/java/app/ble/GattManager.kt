package app.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import java.util.UUID
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.WriteRequest

class GattManager(
    context: Context,
    val keyValue: String,
    deviceKey: String,
    uuidService: String,
    uuidId: String,
    uuidTx: String,
    uuidRx: String,
    val exchangeResult: (Any) -> Unit
) : BleManager(context) {

    var gattService: BluetoothGattService? = null
    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string, so construction fails
     * on a bad UUID.
     */
    val serviceUuid: UUID = UUID.fromString(uuidService)
    val idUuid: UUID = UUID.fromString(uuidId)
    val txUuid: UUID = UUID.fromString(uuidTx)
    val rxUuid: UUID = UUID.fromString(uuidRx)
    /**
     * Lazy builds the CryptoHelper only on first access; Kotlin's default lazy mode is
     * synchronized, so it is created once.
     */
    val cipher: Lazy<Any?> = lazy(CallbackAction(0, this, deviceKey))

    fun createWriteRequest(characteristic: BluetoothGattCharacteristic?): WriteRequest =
        enableNotifications(characteristic)

    /** A write of the first [length] bytes of [data] on this manager's queue (BleManager's writeCharacteristic is protected). */
    fun createWriteRequest(characteristic: BluetoothGattCharacteristic?, data: ByteArray, length: Int, writeType: Int): WriteRequest =
        writeCharacteristic(characteristic, data, 0, length, writeType)

    fun subscribeToService(service: BluetoothGattService) {
        // A failure of this subscription reports error 101 through ConnectionCallback type 0. The
        // wait starts before the notifications are enabled, so the reader's first value is not missed.
        val rx = service.getCharacteristic(this.rxUuid)
        val notifyRequest = waitForNotification(rx)
        notifyRequest.trigger(createWriteRequest(rx))
        notifyRequest.fail(ConnectionCallback(this, 0))
        notifyRequest.with(ServiceDataHandler(this, service))
        notifyRequest.enqueue()
    }

    /** The reader must offer [serviceUuid]; connecting fails otherwise. */
    override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
        gattService = gatt.getService(serviceUuid)
        return gattService != null
    }

    /** Once connected, waits for the reader's challenge. */
    override fun initialize() {
        gattService?.let(::subscribeToService)
    }
}
