package ru.evdalio.ujin20.feature.myPass.accessBluetooth.viewModel

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.ViewModel
import app.ble.ConnectionCallback
import app.ble.ExchangeSuccess
import app.ble.GattManager
import bleaccess.BleAccessStore
import kotlinx.coroutines.flow.MutableStateFlow
import mypass.bluetooth.BluetoothReaderState
import mypass.bluetooth.BluetoothReaderStep
import ru.evdalio.ble.access.BleAccessMethod

/** Opens a door through a BLE reader with the user's key for it (challenge-response over GATT). */
class MyPassAccessBluetoothReaderViewModel(val context: Context, val access: BleAccessStore) : ViewModel() {
    val uiState = MutableStateFlow(BluetoothReaderState())
    private var manager: GattManager? = null

    fun onBackStep() {
        val step = if (uiState.value.step == BluetoothReaderStep.INIT_STEP2) BluetoothReaderStep.INIT_STEP1 else BluetoothReaderStep.INIT_STEP2
        uiState.value = uiState.value.copy(step = step, result = null)
    }

    /** Runs the exchange with [reader]; only a key for it that has not expired is used. */
    fun open(reader: BluetoothDevice) {
        val key = access.methods.filterIsInstance<BleAccessMethod>()
            .firstOrNull { it.deviceId() == reader.address && !it.isExpired() && it.isAvailable() }
        if (key == null) {
            uiState.value = uiState.value.copy(step = BluetoothReaderStep.KEY_EXPIRED)
            return
        }
        uiState.value = uiState.value.copy(step = BluetoothReaderStep.EXCHANGE, result = null)
        val gatt = GattManager(context, key.keyValue, key.deviceKey, key.uuidService, key.uuidId, key.uuidTx, key.uuidRx, ::onResult)
        manager?.close()
        manager = gatt
        // Once the reader's service is found, GattManager waits for its challenge; a reader without it,
        // or a failed link, reports error 101.
        gatt.connect(reader).fail(ConnectionCallback(gatt, 0)).enqueue()
    }

    private fun onResult(result: Any) {
        val step = if (result == ExchangeSuccess) BluetoothReaderStep.SUCCESS else BluetoothReaderStep.ERROR
        // The link closes on any result; only the first one, during the exchange, is shown.
        manager?.disconnect()?.enqueue()
        manager = null
        if (uiState.value.step != BluetoothReaderStep.EXCHANGE) return
        uiState.value = uiState.value.copy(step = step, result = result)
    }

    override fun onCleared() {
        manager?.close()
    }
}
