package ru.evdalio.ujin20.feature.myPass.accessBluetooth.viewModel

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import app.ble.BleError
import app.ble.ExchangeSuccess
import bleaccess.BleAccessStore
import mypass.bluetooth.BluetoothReaderStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.evdalio.ble.access.BleAccessMethod
import stubs.device.BleReaderStandIn
import java.util.UUID

/** A door opened through the reader stand-in over Robolectric's GATT shadow. */
@RunWith(RobolectricTestRunner::class)
class BleReaderAccessTest {
    private val ids = List(4) { UUID.randomUUID() }
    private val mac = "00:11:22:33:44:55"
    private val deviceKey = "000102030405060708090A0B0C0D0E0F"
    private val userKey = "2B7E151628AED2A6ABF7158809CF4F3C"
    private val reader = BleReaderStandIn(ids[0], ids[1], ids[2], ids[3], deviceKey, setOf(userKey))

    private fun key(value: String, expiresAt: Long) = BleAccessMethod(mac, value, deviceKey, "${ids[0]}", "${ids[1]}", "${ids[2]}", "${ids[3]}", expiresAt)

    private fun open(vararg keys: BleAccessMethod): MyPassAccessBluetoothReaderViewModel {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            shadowOf(gatt).addDiscoverableService(reader.service)
            shadowOf(gatt).allowCharacteristicNotification(reader.service.getCharacteristic(reader.rxId))
            reader.send = { ch, value -> shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, ch, value) }
            shadowOf(gatt).notifyConnection(mac)
        }
        return MyPassAccessBluetoothReaderViewModel(app, BleAccessStore(keys.toList())).also {
            it.open(device)
            // The BLE library waits a moment (on its timer thread) after connecting before it looks for the
            // reader's service; the reader and the library's callbacks run on the main looper.
            repeat(500) { _ ->
                shadowOf(Looper.getMainLooper()).idle()
                if (it.uiState.value.step != BluetoothReaderStep.EXCHANGE) return@also
                Thread.sleep(20)
            }
        }
    }

    @Test
    fun theKeyAnswersTheChallengeAndTheDoorOpens() {
        val vm = open(key(userKey, System.currentTimeMillis() + 60_000))
        assertEquals(ExchangeSuccess, vm.uiState.value.result)
        assertEquals(listOf(userKey), reader.openings)
    }

    @Test
    fun expiredOrBadKeysDoNotOpen() {
        // Expired: no exchange is tried.
        assertEquals(BluetoothReaderStep.KEY_EXPIRED, open(key(userKey, System.currentTimeMillis() - 1)).uiState.value.step)
        // A key that is not AES-sized fails the encryption; the link is dropped before an answer goes.
        assertEquals(BleError(103), open(key("ABCD", Long.MAX_VALUE)).uiState.value.result)
        // Another key answers, but wrongly: the reader refuses.
        open(key("000102030405060708090A0B0C0D0E0F", Long.MAX_VALUE))
        assertEquals(emptyList<String>(), reader.openings)
        assertEquals(1, reader.refusals)
    }
}
