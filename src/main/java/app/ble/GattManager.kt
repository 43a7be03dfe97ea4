package app.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import java.util.UUID
import no.nordicsemi.android.ble.a_2
import no.nordicsemi.android.ble.r_2
import no.nordicsemi.android.ble.y_2

class GattManager(
    context: Context,
    val keyValue: String,
    deviceKey: String,
    uuidService: String,
    uuidId: String,
    uuidTx: String,
    uuidRx: String,
    val exchangeResult: (Any) -> Unit
) : a_2(context) {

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

    fun createWriteRequest(characteristic: BluetoothGattCharacteristic?): y_2 {
        val writeRequest = y_2(16, characteristic)
        writeRequest.g(this.b)
        return writeRequest
    }

    fun subscribeToService(service: BluetoothGattService) {
        // A failure of this subscription reports error 101 through ConnectionCallback type 0.
        val notifyRequest = r_2(10, service.getCharacteristic(this.rxUuid))
        notifyRequest.p = false
        notifyRequest.g(this.b)
        notifyRequest.f = ConnectionCallback(this, 0)
        notifyRequest.o = ServiceDataHandler(this, service)
        notifyRequest.f()
    }
}
