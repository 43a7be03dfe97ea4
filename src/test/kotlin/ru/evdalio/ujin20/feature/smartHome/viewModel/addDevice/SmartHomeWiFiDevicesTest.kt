/*
 * Runs the first steps of adding a Wi-Fi device without a backend, using Robolectric's shadows for
 * the Wi-Fi and location services. Wi-Fi starts off and is switched on through the view model. Two
 * scan results are fed in, read back through DeviceProvisioner's gateway and handed to
 * updateNetworks. The resulting device list, signal levels, button status and location check are
 * then asserted.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.smarthome.flow.DeviceProvisioner
import auth.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import signal.SignalLevel
import status.ConnectionStatus

/** Adding a Wi-Fi device, its first steps: Wi-Fi on, the devices' access points found, one picked. */
@RunWith(RobolectricTestRunner::class)
class SmartHomeWiFiDevicesTest {
    @Test
    fun wifiOnThenTheDevicesFoundArePicked() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val wifi = app.getSystemService(WifiManager::class.java)!!
        // Wi-Fi starts off, so the wait below only passes if connectNetwork(true) turned it on.
        wifi.isWifiEnabled = false
        // The arguments are SSID, BSSID, capabilities, signal level in dBm and frequency in MHz.
        shadowOf(wifi).setScanResults(listOf(
            ShadowScanResult.newInstance("Lamp-AP", "sn-0042", "[ESS]", -50, 2412),
            ShadowScanResult.newInstance("Plug-AP", "sn-0043", "[ESS]", -80, 2437),
        ))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[SmartHomeWiFiDevicesViewModel::class.java]

        vm.connectNetwork(true)
        awaitMain { wifi.isWifiEnabled }
        assertTrue(wifi.isWifiEnabled)
        vm.startDiscovery()
        vm.updateNetworks(DeviceProvisioner(app, UserSession("", "", 0, "")).gateway.scanResults())
        val state = vm.stateFlow.value
        // The serial number comes from the BSSID without its "sn-" prefix: "sn-0042" becomes
        // "0042".
        assertEquals(listOf("0042", "0043"), state.devices.map { it.serialNumber })
        // A level of -50 dBm is shown as EXCELLENT and -80 dBm as WEAK.
        assertEquals(listOf(SignalLevel.EXCELLENT, SignalLevel.WEAK), state.devices.map { it.levelIcon.level })
        // A non-empty scan result leaves the state neither empty nor loading.
        assertFalse(state.isEmpty || state.isLoading)

        // The connect button takes taps while at least one device is picked.
        vm.setDeviceEnabled("0043", true)
        assertEquals(ConnectionStatus.DEFAULT, vm.stateFlow.value.status)
        vm.setDeviceEnabled("0043", false)
        assertEquals(ConnectionStatus.DISABLED, vm.stateFlow.value.status)

        // Wi-Fi scans find nothing without location: either provider counts.
        val location = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertFalse(vm.isLocationEnabled())
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        assertTrue(vm.isLocationEnabled())
    }
}
