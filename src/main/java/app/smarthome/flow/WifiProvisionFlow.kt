/*
 * Provisions a device onto Wi-Fi over Bluetooth and then waits for it to reach the cloud, emitting
 * progress and errors to a collector. run connects through GATT, encrypts the SSID and password
 * with AES-CBC under a key and IV derived from the product key and serial number, writes them to
 * the device, then polls the device status while a cloud check runs alongside. Each step must
 * succeed before the next; a failed step emits ProvisionError and stops.
 */
package app.smarthome.flow

import app.actions2.GattResultHandler
import app.bluetooth.GattConnectCallback
import app.device.state.ProvisionError
import app.device.state.ProvisionStatus
import app.logging.DebugLog
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.entity.response.devices.DeviceConnectTimeApi

/**
 * Flow подключения устройств по Wi-Fi.
 */
class WifiProvisionFlow(
    private val provisioner: DeviceProvisioner,
    private val deviceMac: String,
    private val serviceId: UUID,
    private val deviceId: String,
    private val collector: FlowCollector<Any>,
    private val ssid: String,
    private val password: String,
    private val productKey: String,
    private val serialNumber: String,
) {

    suspend fun run() = with(provisioner.gateway) {
        coroutineScope {
            // Подключаем устройство к блютус
            val bluetoothConnected = connectDevice()
            if (!bluetoothConnected) {
                collector.emit(ProvisionError(Exception()))
                return@coroutineScope
            }

            collector.emit(ProvisionStatus.Bluetooth)

            delay(200)

            // Записываем пароль и логин Wi-Fi. Данные шифруются.
            var json = """{"ssid":"${escapeJson(ssid)}","psw":"${escapeJson(password)}"}"""
            val jsonBytes = json.toByteArray()

            DebugLog.trace()
            DebugLog.trace()
            DebugLog.trace()
            // Key and IV text join the product key, the uppercased serial number and the same
            // fixed literal in different orders; each MD5 digest below is 16 bytes, giving an
            // AES-128 key and a full CBC IV.
            val key = "$productKey\u0445\u0435\u0440-\u0441-\u0433\u043E\u0440\u044B${serialNumber.uppercase()}"
            val iv = "${productKey}${serialNumber.uppercase()}\u0445\u0435\u0440-\u0441-\u0433\u043E\u0440\u044B"
            val md5Bytes = MessageDigest.getInstance("MD5").digest(key.toByteArray())
            val md5Iv = MessageDigest.getInstance("MD5").digest(iv.toByteArray())
            val md5Str = md5Bytes.joinToString(" ") { "%02X".format(it) }
            DebugLog.trace()
            val md5IvStr = md5Iv.joinToString(" ") { "%02X".format(it) }
            DebugLog.trace()

            val secretKeySpec = SecretKeySpec(md5Bytes, "AES")
            val ivParameterSpec = IvParameterSpec(md5Iv)
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)

            // NoPadding требует длину в байтах, кратную 16
            var lineLength = jsonBytes.size
            DebugLog.trace()
            if (lineLength % 16 > 0) {
                lineLength += 16 - (lineLength % 16)
            }
            DebugLog.trace()

            // Pads with spaces by the byte shortfall, not the character count, so multi-byte
            // characters in the SSID or password still give a byte length that is a multiple of
            // 16.
            json = json.padEnd(json.length + lineLength - jsonBytes.size)

            val jsonBytesAfter = json.toByteArray()
            DebugLog.trace()
            val resultCipher = cipher.doFinal(jsonBytesAfter)
            val resultHex = resultCipher.joinToString(" ") { "%02X".format(it) }
            DebugLog.trace()

            val writeWifi = writeCredentials(deviceId, resultCipher)
            if (!writeWifi) {
                collector.emit(ProvisionError(Exception()))
                return@coroutineScope
            }

            val token = provisioner.userStorage.getUserToken()
            collector.emit(ProvisionStatus.Cloud)

            delay(1_000)

            // The cloud check runs concurrently with the Bluetooth status polling below; whichever
            // first shows a connection ends the flow.
            var checkCloudJob: Deferred<NetworkApiResult<DeviceConnectTimeApi>> =
                async { ConnectRetryTask(provisioner, token, productKey) }
            // Up to 1000 rounds; a round that neither succeeds nor restarts the check sleeps 500
            // ms.
            repeat(1_000) {
                val wifiResult = fetchStatusList(deviceId)
                val wifiStatus = DeviceProvisioner.findStatusCode(wifiResult)
                // Connected when the status code, after its first four characters, begins with 1;
                // a null status never matches.
                if (wifiStatus?.drop(4)?.startsWith("1") == true) {
                    DebugLog.trace()
                    checkCloudJob.cancel()
                    collector.emit(ProvisionStatus.Connected)
                    return@coroutineScope
                } else if (checkCloudJob.isCompleted) {
                    val checkResult = checkCloudJob.await()
                    // A missing secondsAgo counts as Long.MAX_VALUE, so only a success reporting
                    // contact under 30 seconds ago counts; otherwise the check restarts with the
                    // retry task and the next round begins without delay.
                    if (checkResult is NetworkApiResult.Success && (checkResult.data.secondsAgo ?: Long.MAX_VALUE) < 30L) {
                        DebugLog.trace()
                        collector.emit(ProvisionStatus.Connected)
                        return@coroutineScope
                    } else {
                        checkCloudJob = async { WifiRetryTask(provisioner, token, productKey) }
                    }
                } else {
                    delay(500)
                }
            }
            checkCloudJob.cancel()
            collector.emit(ProvisionError(Exception()))
        }
    }

    /**
     * Backslashes are escaped first so those added before quotes are not doubled; the input a"b
     * becomes a\"b.
     */
    private fun escapeJson(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Подключаемся к блютуз устройству.
     */
    private suspend fun connectDevice(): Boolean {
        with(provisioner.gateway) {
            // Suspends until the GATT callback reports a result; without an adapter it resumes at
            // once with false.
            return suspendCancellableCoroutine { continuation ->
                val adapter = bluetoothAdapter.value
                if (adapter == null) {
                    continuation.resume(false)
                } else {
                    val wifiCharUuid = UUID.fromString("e68a5c09-aef8-4447-8f10-f3339898dee9")
                    val notifyCharUuid = UUID.fromString("540810c2-d573-11e5-ab30-625662870761")
                    val writeCharUuid = UUID.fromString("54080bd6-d573-11e5-ab30-625662870761")
                    val device = adapter.getRemoteDevice(deviceMac)

                    val callback = GattConnectCallback(
                        context = context.applicationContext,
                        device = device,
                        serviceId = serviceId,
                        wifiCharUuid = wifiCharUuid,
                        notifyCharUuid = notifyCharUuid,
                        writeCharUuid = writeCharUuid
                    )

                    // On cancellation the cached callback is removed and disconnected.
                    continuation.invokeOnCancellation {
                        gattCache.remove(deviceId)
                        callback.disconnectAndClose()
                    }

                    // The callback is cached under deviceId once any result arrives, true or
                    // false, and the handler is set before connectGatt so no result comes in
                    // before it exists.
                    callback.resultHandler = GattResultHandler {
                        gattCache[deviceId] = callback
                        continuation.resume(it)
                    }

                    // autoConnect is true, so the platform may wait for the device to come into
                    // range rather than failing at once.
                    callback.gatt = device.connectGatt(context.applicationContext, true, callback.gattCallback)
                }
            }
        }
    }
}
