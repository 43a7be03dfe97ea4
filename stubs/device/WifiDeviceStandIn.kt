// Stands in for a Wi-Fi smart-home device that is set up over BLE (its GATT server side): it
// offers the set-up service, takes the AES-encrypted {"ssid","psw"} on its Wi-Fi characteristic,
// joins the network if the password is right, shows "WIFI1" (else "WIFI2") in its status
// characteristic and then reports to the cloud (the backend stand-in's device check-in). A test
// hands [service] to Robolectric's GATT shadow when the app connects.
package stubs.device

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class WifiDeviceStandIn(
    val serial: String,
    val productKey: String,
    serviceId: UUID,
    /** The networks in range: ssid to password. */
    private val networks: Map<String, String>,
    /** The backend's base URL, for the check-in once on a network. */
    private val cloudUrl: String,
) {
    @Volatile var status = "WIFI0"
        private set
    @Volatile var joinedSsid: String? = null
        private set

    private val statusChar = object : BluetoothGattCharacteristic(STATUS, BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ) {
        override fun getValue(): ByteArray = status.toByteArray()
    }

    private val wifiChar = object : BluetoothGattCharacteristic(WIFI, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
        override fun setValue(value: ByteArray?): Boolean {
            super.setValue(value)
            value?.let(::onCredentials)
            return true
        }
    }

    val service = BluetoothGattService(serviceId, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(wifiChar)
        addCharacteristic(statusChar)
        addCharacteristic(BluetoothGattCharacteristic(COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
    }

    private fun onCredentials(encrypted: ByteArray) {
        val json = runCatching { String(cipher(Cipher.DECRYPT_MODE).doFinal(encrypted)).trim() }.getOrNull()
        val creds = json?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
        val ssid = creds?.get("ssid")?.asString
        if (ssid != null && networks[ssid] == creds.get("psw")?.asString) {
            joinedSsid = ssid
            status = "WIFI1"
            Thread { checkIn() }.start()
        } else {
            status = "WIFI2"
        }
    }

    /** The device's firmware key: MD5 of product key, salt and serial (the salt the app uses too). */
    private fun cipher(mode: Int): Cipher {
        val salt = "\u0445\u0435\u0440-\u0441-\u0433\u043E\u0440\u044B"
        val md5 = MessageDigest.getInstance("MD5")
        val key = md5.digest("$productKey$salt${serial.uppercase()}".toByteArray())
        val iv = md5.digest("$productKey${serial.uppercase()}$salt".toByteArray())
        return Cipher.getInstance("AES/CBC/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }
    }

    private fun checkIn() {
        val q = "serial=${URLEncoder.encode(serial, "UTF-8")}&productKey=${URLEncoder.encode(productKey, "UTF-8")}"
        val conn = URL("${cloudUrl.trimEnd('/')}/smarthome/devices/checkin?$q").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        runCatching { conn.responseCode }
        conn.disconnect()
    }

    companion object {
        val WIFI: UUID = UUID.fromString("e68a5c09-aef8-4447-8f10-f3339898dee9")
        val STATUS: UUID = UUID.fromString("540810c2-d573-11e5-ab30-625662870761")
        val COMMAND: UUID = UUID.fromString("54080bd6-d573-11e5-ab30-625662870761")
    }
}
