/*
 * Covers the smart home's device routes in three tests: device info with its about, rename and pin
 * screens, a Wi-Fi device that is found, picked and provisioned, and an IR remote's key being
 * pressed. Each test seeds app.backend.store.smartHome for the signed-in user, opens routes by
 * name, and checks either the current navigation route or fields in the store. Store fields read
 * while the app runs are read under synchronized(app.backend.store). The Wi-Fi test stubs the BLE
 * GATT connection and the Wi-Fi scan with Robolectric shadows, and a WifiDeviceStandIn answers the
 * set-up.
 */
package app.smarthome

import android.Manifest
import android.bluetooth.BluetoothManager
import android.net.wifi.WifiManager
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertNotNull
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeConnectDeviceViewModel
import stubs.device.WifiDeviceStandIn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.SmartHomeStore

/** The device routes of the smart home, opened as the app opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeDeviceScreensTest {
    @get:Rule val app = AppRule()

    @Test
    fun deviceInfoAboutSignalsRenamedAndNetworkPinned() {
        val s = app.signIn()
        // The second argument is the key the routes open the device by.
        val lamp = app.backend.store.smartHome.addDevice(s.userId, "SN1", "lamp", "Lamp")
        lamp.signals += listOf(SmartHomeStore.Signal("s1", "Power", "1"), SmartHomeStore.Signal("s2", "Mode", "auto"))
        app.open("smartHomeDeviceInfo", "SN1")
        app.tap("Mode")
        // The test waits on the route rather than on text, because the signal-block screen's
        // content is not asserted.
        app.await { app.compose.activity.appNavController.currentRoute == "smartHomeDeviceSignalsByBlock" }
        app.open("smartHomeDeviceAbout", "SN1")
        app.awaitText("Прошивка: 1.0.0")
        // The device was only just added to the store, so About shows that it has never been
        // online.
        app.compose.onNodeWithText("Устройство ещё не выходило на связь").assertExists()

        app.open("smartHomeDeviceInfo", "SN1")
        app.awaitText("Mode")
        // The toolbar's buttons come first: back, edit, then the settings icon.
        app.compose.onAllNodes(hasClickAction())[2].performClick()
        app.tap("Переименовать сигналы")
        app.awaitText("Mode")
        // Save stays disabled until one of the names is edited.
        app.compose.onNodeWithText("Сохранить").assertIsNotEnabled()
        // The first field is the first signal, "Power"; only that one is renamed, so the second
        // signal keeps "Mode".
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Light")
        app.compose.onNodeWithText("Сохранить").assertIsEnabled().performClick()
        // The rename reaches the store asynchronously, so the test waits for it and reads the
        // store under its lock.
        app.await { synchronized(app.backend.store) { lamp.signals[0].name } == "Light" }
        assertEquals("Mode", lamp.signals[1].name)
        // After a successful save, the rename screen closes by itself.
        app.await { app.compose.activity.appNavController.currentRoute != "smartHomeDeviceSignalsRename" }

        app.open("smartHomeDeviceNetworkList")
        // A substring match is used because the label carries more text than the serial number.
        app.awaitText("Серийный номер: SN1", substring = true)
        // onNode demands a single match, so the list has exactly one toggle, and tapping it pins
        // the device in the store.
        app.compose.onNode(isToggleable()).performClick()
        app.await { synchronized(app.backend.store) { lamp.pinned } }
    }

    @Test
    fun aWifiDeviceFoundIsPickedAndSetUpOnTheHomeNetwork() {
        val s = app.signIn()
        // The one MAC serves as the device key in the store, the BLE address and the access
        // point's BSSID in the scan.
        val mac = "AA:BB:CC:DD:EE:01"
        val record = app.backend.store.smartHome.addDevice(s.userId, mac, "PK42", "Lamp")
        val kitchen = app.backend.store.smartHome.addRoom(s.userId, "Кухня")
        val device = WifiDeviceStandIn(mac, "PK42", SmartHomeConnectDeviceViewModel.SERVICE_ID, mapOf("Home" to "secret-pass"), app.backend.url)
        val context = app.compose.activity
        shadowOf(context.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(mac)).setGattConnectionInterceptor { gatt ->
            shadowOf(gatt).addDiscoverableService(device.service)
            shadowOf(gatt).notifyConnection(mac)
        }
        // One scan result, "Lamp-AP": an open network ("[ESS]") at -50 dBm on 2412 MHz, with the
        // device's MAC as its BSSID.
        shadowOf(context.getSystemService(WifiManager::class.java)!!).setScanResults(listOf(ShadowScanResult.newInstance("Lamp-AP", mac, "[ESS]", -50, 2412)))

        app.open("smartHomeSingleBottomMain")
        app.tap("Добавить устройство")
        // The first tap opens onboarding; the second tap on the same label there starts the
        // search.
        app.await { app.compose.activity.appNavController.currentRoute == "smartHomeDevicesOnboarding" }
        app.tap("Добавить устройство")
        app.awaitText("Lamp-AP")
        // Connect stays disabled until an access point is picked.
        app.compose.onNodeWithText("Подключить").assertIsNotEnabled()
        app.tap("Lamp-AP")
        // Picking the access point switches on its single toggle.
        app.compose.onNode(isToggleable()).assertIsOn()
        app.tap("Подключить")
        app.awaitText("Домашняя сеть")
        // The first field is the SSID and the second is the password. With only the SSID filled,
        // Connect is still disabled.
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Home")
        app.compose.onNodeWithText("Подключить").assertIsNotEnabled()
        app.compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("secret-pass")
        app.tap("Подключить")
        // The test polls with fetchSemanticsNodes, so the success text can be absent for a while
        // without an assertion failing.
        app.await { app.compose.onAllNodesWithText("Устройства подключены").fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNodeWithText("Lamp").assertExists()
        assertEquals("Home", device.joinedSsid)
        // lastSeen is set once the provisioned device reports to the backend.
        assertNotNull(synchronized(app.backend.store) { record.lastSeen })
        // The devices that came online go into a room.
        app.tap("Добавить в комнату")
        app.tap("Кухня")
        app.tap("Сохранить")
        // The room choice reaches the store asynchronously, hence the wait.
        app.await { synchronized(app.backend.store) { record.roomId } == kitchen.id }
    }

    @Test
    fun aKeyOfTheRemoteIsPressedFromTheDevicesScreen() {
        val s = app.signIn()
        val remote = app.backend.store.smartHome.addDevice(s.userId, "IR1", "pk-ir", "TV remote")
        remote.keys += listOf(SmartHomeStore.Key("k1", 7, "Power", "0x20DF10EF"), SmartHomeStore.Key("k2", 7, "Mute", "0x20DF906F"))
        // An IrDA device: the keys are its signals, a tap on one opens its key's screen.
        app.backend.store.smartHome.connectionTypes["pk-ir"] = "IrDA"
        // The signals reuse the keys' ids k1 and k2 and their names, with no value, so the signal
        // row labelled "Mute" leads to the Mute key.
        remote.signals += listOf(SmartHomeStore.Signal("k1", "Power", null), SmartHomeStore.Signal("k2", "Mute", null))
        app.open("smartHomeDeviceInfo", "IR1")
        app.tap("Mute")
        // A tap on an IrDA signal opens the uniremote config route instead of the signal-block
        // screen.
        app.await { app.compose.activity.appNavController.currentRoute == "smartHomeDeviceSignalUniremoteConfig" }
        app.awaitText("Mute")
        app.tap("Нажать")
        // The press sends the Mute key's code, not Power's.
        app.await { synchronized(app.backend.store) { remote.lastIrCode } == "0x20DF906F" }
    }
}
