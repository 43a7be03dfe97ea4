/*
 * Runs WifiProvisionFlow directly, with no screens, against a BackendServer and a BLE device
 * stubbed through Robolectric shadows. provision grants the Bluetooth permission, wires the GATT
 * interceptor, builds a DeviceProvisioner on the server's session, runs the flow under a 30-second
 * timeout and returns every event it emitted, in order. The server is stopped after each test.
 */
package app.smarthome.flow

import android.Manifest
import android.bluetooth.BluetoothManager
import api.requests.ApiSettings
import app.device.state.ProvisionError
import app.device.state.ProvisionStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import stubs.backend.BackendServer
import stubs.device.WifiDeviceStandIn
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WifiProvisionFlowTest {
    /**
     * The server starts as the test instance is built, and the global ApiSettings.baseUrl is
     * pointed at it before the provisioner exists.
     */
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")
    private val serviceId = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
    private val mac = "AA:BB:CC:DD:EE:01"

    @After
    fun stop() = server.stop()

    /** Runs the flow against a device that answers over BLE with [device]'s service (none: it never offers it). */
    private fun provision(device: WifiDeviceStandIn?, ssid: String, password: String): List<Any> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        // With no device, the connection is still reported but no service is found, so the failure
        // comes from the missing service and not from the connection.
        shadowOf(adapter.getRemoteDevice(mac)).setGattConnectionInterceptor { gatt ->
            device?.let { shadowOf(gatt).addDiscoverableService(it.service) }
            shadowOf(gatt).notifyConnection(mac)
        }
        val events = mutableListOf<Any>()
        val provisioner = DeviceProvisioner(app, UserSession(s.token, s.sessionId, s.userId, s.companyId))
        runBlocking {
            // withTimeout turns a hang into a failure after 30 seconds, and the collector appends
            // each event as it is emitted.
            withTimeout(30_000) { WifiProvisionFlow(provisioner, mac, serviceId, "dev-1", FlowCollector { events += it }, ssid, password, "PK42", "sn0042").run() }
        }
        return events
    }

    @Test
    fun theDeviceJoinsTheNetworkAndReportsToTheCloud() {
        val record = server.store.smartHome.addDevice(s.userId, "sn0042", "PK42", "Lamp")
        val device = WifiDeviceStandIn("sn0042", "PK42", serviceId, mapOf("Home" to "my \"secret\" pass"), server.url)

        // Exactly these three statuses, in this order, with no error among them.
        assertEquals(listOf(ProvisionStatus.Bluetooth, ProvisionStatus.Cloud, ProvisionStatus.Connected), provision(device, "Home", "my \"secret\" pass"))
        assertEquals("Home", device.joinedSsid)
        // The device's report can land after the flow ends, so lastSeen is polled up to 100 times
        // at 20 ms each, about 2 s in all, under the store's lock.
        repeat(100) { if (synchronized(server.store) { record.lastSeen } == null) Thread.sleep(20) }
        assertNotNull(record.lastSeen)
    }

    @Test
    fun aDeviceWithoutTheSetUpServiceStopsTheFlowWithOneError() {
        // Without the set-up service the flow emits one event only, an error, with no status
        // before it.
        val events = provision(null, "Home", "secret-pass")
        assertEquals(1, events.size)
        assertTrue(events.single() is ProvisionError)
    }
}
