// Stands in for a BLE access reader at a door (its GATT server side). When the app subscribes to
// its RX characteristic it sends a challenge "41"+payload; the app answers on TX with "42"+the
// AES/CBC encryption (the user's access key, the reader's device key as IV) of the payload turned
// left by one byte. A right answer opens the door ([openings]), a wrong one is counted in [refusals].
// A test hands [service] to Robolectric's GATT shadow and points [send] at the GATT callback.
package stubs.device

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class BleReaderStandIn(
    serviceId: UUID,
    idId: UUID,
    val txId: UUID,
    val rxId: UUID,
    /** The reader's own key (hex, 16 bytes). */
    private val deviceKey: String,
    /** The access keys (hex) it lets in. */
    private val keys: Set<String>,
) {
    /** Delivers a notification of [rx] to the connected app. */
    var send: ((BluetoothGattCharacteristic, ByteArray) -> Unit)? = null
    val openings = mutableListOf<String>()
    var refusals = 0
        private set
    private var payload: ByteArray? = null

    private val rx = BluetoothGattCharacteristic(rxId, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ).apply {
        addDescriptor(object : BluetoothGattDescriptor(CCCD, PERMISSION_WRITE) {
            override fun setValue(value: ByteArray?): Boolean {
                super.setValue(value)
                if (value.contentEquals(ENABLE_NOTIFICATION_VALUE)) Handler(Looper.getMainLooper()).post(::challenge)
                return true
            }
        })
    }

    private val tx = object : BluetoothGattCharacteristic(txId, PROPERTY_WRITE, PERMISSION_WRITE) {
        override fun setValue(value: ByteArray?): Boolean {
            super.setValue(value)
            value?.let(::answer)
            return true
        }
    }

    val service = BluetoothGattService(serviceId, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(BluetoothGattCharacteristic(idId, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ))
        addCharacteristic(rx)
        addCharacteristic(tx)
    }

    private fun challenge() {
        val p = ByteArray(8).also(SecureRandom()::nextBytes)
        payload = p
        send?.invoke(rx, byteArrayOf(0x41) + p)
    }

    private fun answer(value: ByteArray) {
        val p = payload ?: return
        payload = null
        val turned = p.copyOfRange(1, p.size) + p[0]
        val key = keys.firstOrNull { value.contentEquals(byteArrayOf(0x42) + encrypt(it, turned)) }
        if (key != null) openings += key else refusals++
    }

    private fun encrypt(key: String, data: ByteArray): ByteArray = runCatching {
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(hex(key), "AES"), IvParameterSpec(hex(deviceKey)))
        }.doFinal(data)
    }.getOrDefault(ByteArray(0))

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
