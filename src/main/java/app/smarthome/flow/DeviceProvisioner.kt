package app.smarthome.flow

import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.wifi.WifiManager
import wifiScan.WiFiNetworkInfo
import api.requests.ApiClient
import api.requests.callApi
import app.bluetooth.GattConnectCallback
import kotlinx.coroutines.delay
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.SmartHomeApi
import ru.evdalio.smarthome.data.entity.response.devices.DeviceConnectTimeApi
import session.UserSession
import java.util.concurrent.ConcurrentHashMap

/** Sets up Wi-Fi devices: the BLE side ([gateway]) and the cloud side (the smart-home API). */
class DeviceProvisioner(context: Context, session: UserSession) {
    val gateway = WifiDeviceGateway(context)
    val userStorage = UserTokenStorage(session)
    internal val api = ApiClient.create(SmartHomeApi::class.java, session)

    companion object {
        /** The Wi-Fi entry of a device's status list: "WIFI" and its code, "1…" once on a network. */
        fun findStatusCode(statusList: List<String>): String? = statusList.firstOrNull { it.startsWith("WIFI") }
    }
}

/** The user's API token for calls that send it themselves. */
class UserTokenStorage(private val session: UserSession) {
    fun getUserToken(): String = session.token()
}

/** The BLE links to devices being set up, by device id. */
class WifiDeviceGateway(val context: Context) {
    val bluetoothAdapter = lazy { context.getSystemService(BluetoothManager::class.java)?.adapter }
    val gattCache = ConcurrentHashMap<String, GattConnectCallback>()
    private val wifi: WifiManager get() = context.applicationContext.getSystemService(WifiManager::class.java)!!

    fun startScan(): Boolean = wifi.startScan()

    /** The networks the last scan found (the devices' access points among them). */
    fun scanResults(): List<WiFiNetworkInfo> = wifi.scanResults.map { WiFiNetworkInfo(it.SSID, it.BSSID, it.level) }

    @Suppress("DEPRECATION")
    fun setWifiEnabled() {
        wifi.isWifiEnabled = true
    }

    suspend fun writeCredentials(deviceId: String, encrypted: ByteArray): Boolean = gattCache[deviceId]?.writeWifi(encrypted) ?: false

    /** The device's status entries (its status characteristic, comma-separated). */
    suspend fun fetchStatusList(deviceId: String): List<String> =
        gattCache[deviceId]?.readStatus()?.toString(Charsets.UTF_8)?.split(',')?.map { it.trim() }.orEmpty()
}

/** Asks the cloud when the device last reported. */
suspend fun ConnectRetryTask(provisioner: DeviceProvisioner, token: String, productKey: String): NetworkApiResult<DeviceConnectTimeApi> =
    callApi { provisioner.api.connectTime(token, productKey) }

/** Asks again after a pause. */
suspend fun WifiRetryTask(provisioner: DeviceProvisioner, token: String, productKey: String): NetworkApiResult<DeviceConnectTimeApi> {
    delay(1_000)
    return ConnectRetryTask(provisioner, token, productKey)
}
