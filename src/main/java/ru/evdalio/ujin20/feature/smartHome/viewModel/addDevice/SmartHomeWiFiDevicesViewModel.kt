/*
 * Drives a screen that lists Wi-Fi devices found during provisioning. The view model also lets the
 * user pick which devices to use. Scan results come in through updateNetworks and are turned into
 * device entries. Names are taken from known networks, and serial numbers are cut from the BSSID.
 * Saved devices are added after the new ones. setDeviceEnabled toggles one entry and recomputes
 * the connect status from the whole list. Discovery, connection and refresh are launched in
 * viewModelScope through the provisioner. Navigation, alert and action callbacks are passed on to
 * helper objects whose event flows the screen collects.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import navigation.MainNav
import app.smarthome.flow.DeviceProvisioner
import addDeviceActions.refreshDevices
import addDeviceActions.discoverDevices
import addDeviceActions.connectToNetwork
import location.LocationHelper
import wifiDevices.WiFiDeviceState
import wifiDevices.ScanStatus
import wifiScan.WiFiNetworkInfo
import signal.SignalLevel
import signal.SignalIcon
import addDeviceState.WiFiDevicesState
import android.content.Context
import android.location.LocationManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import events.EventSource
import events.EventSource2
import navigation.AdditionalAction
import navigation.ActionSink
import app.navigation.DeferredCallbackHolder
import status.ConnectionStatus

internal class SmartHomeWiFiDevicesViewModel(
    private val interactor: DeviceProvisioner,
    private val locationHelper: LocationHelper,
) : ViewModel(), ActionSink, EventSource2, EventSource {

    // Helpers
    private val screenHelper = ViewModelNavigator(15)

    /**
     * Each navigation override forwards its arguments unchanged to screenHelper, so this class
     * holds no navigation state of its own.
     */
    override fun navigationFlow(): MutableSharedFlow<Any> = screenHelper.events
    override fun openScreen(screen: DeferredCallbackHolder, value: Float?) = screenHelper.onScreenResult(screen, value)
    override fun onAlertAction(screen: String, alertUid: String?,
                   buttonId: Any?, additionalAction: AdditionalAction) = screenHelper.navigate(screen, alertUid, buttonId, additionalAction)
    override fun onAlertClosed(screen: String, alertUid: String?,
                   buttonId: Any?, additionalAction: AdditionalAction) = screenHelper.navigateReplace(screen, alertUid, buttonId, additionalAction)
    override fun onNavigationHandled() {
        screenHelper.goBack()
    }

    private val sharedEvents = MainNav(15)
    override fun sharedEvents(): SharedFlow<Any> = sharedEvents.events as MutableSharedFlow<Any>

    private val actionHelper = ActionFlowHolder(14)
    override fun actionFlow(): MutableSharedFlow<Any> = actionHelper.actions
    override fun onActionHandled() {
        actionHelper.clear()
    }

    /**
     * The screen starts with no devices, not loading, with a DEFAULT status and an UNDEFINED scan
     * status.
     */
    private val state = MutableStateFlow(
        WiFiDevicesState(
            isLoading = false,
            devices = listOf(),
            newDevices = listOf(),
            savedDevices = listOf(),
            status = ConnectionStatus.DEFAULT,
            deviceName = "",
            isEmpty = false,
            knownNetworks = listOf(),
            serialNumber = "",
            scanStatus = ScanStatus.UNDEFINED,
            isRefreshing = false,
        )
    )

    val stateFlow: StateFlow<WiFiDevicesState> = state
    private val savedDevices = MutableStateFlow<List<WiFiDeviceState>>(emptyList())
    val savedDevicesFlow: StateFlow<List<WiFiDeviceState>> = savedDevices
    private val connectedDevices = MutableStateFlow<List<WiFiDeviceState>>(emptyList())
    val connectedDevicesFlow: StateFlow<List<WiFiDeviceState>> = connectedDevices

    fun startDiscovery() {
        viewModelScope.launch {
            discoverDevices(interactor)
        }
    }

    /**
     * Only the list fields, isEmpty and scanStatus are cleared; isLoading, status, deviceName,
     * serialNumber and isRefreshing keep their current values.
     */
    fun resetState() {
        state.value = state.value.copy(
            devices = listOf(),
            newDevices = listOf(),
            savedDevices = listOf(),
            isEmpty = false,
            knownNetworks = listOf(),
            scanStatus = ScanStatus.UNDEFINED,
        )
    }

    /**
     * The two providers are checked on their own, and an exception from either counts as that
     * provider being off. The result is true if GPS or network location is on.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = locationHelper.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false
        var networkEnabled = false
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (_: Exception) {
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (_: Exception) {
        }
        return gpsEnabled || networkEnabled
    }

    fun setDeviceEnabled(serialNumber: String, enabled: Boolean) {
        // Every device whose serial number matches gets the new flag, so duplicate serial numbers
        // are all toggled together; the others keep their value.
        state.value.devices.map {
            it.copy(enabled = if (it.serialNumber == serialNumber) enabled else it.enabled)
        }.apply {
            state.update {
                // The implicit receiver here is the mapped list, not the state. Example: devices A
                // on and B off, then setDeviceEnabled(A, false) leaves none enabled, which gives
                // DISABLED.
                val isSelected = any { it.enabled }
                it.copy(
                    devices = this,
                    status = if (isSelected) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED,
                )
            }
        }
    }

    fun updateNetworks(networks: List<WiFiNetworkInfo>) {
        val newNetworks = networks.map { network ->
            val knownNetwork = state.value.knownNetworks.find { it.ssid == network.ssid }
            val deviceName = knownNetwork?.deviceName.orEmpty()

            return@map WiFiDeviceState(
                network = network,
                deviceName = deviceName,
                serialNumber = network.bssid.substringAfterLast("-"),
                levelIcon = SignalIcon(SignalLevel.from(network.level)),
            )
        }

        state.value = state.value.copy(
            isLoading = false,
            devices = newNetworks + stateFlow.value.savedDevices,
            newDevices = newNetworks,
            isEmpty = newNetworks.isEmpty() && stateFlow.value.savedDevices.isEmpty(),
        )
    }

    fun connectNetwork(setConnectSwitch: Boolean) {
        viewModelScope.launch {
            connectToNetwork(interactor, setConnectSwitch)
        }
    }

    companion object {
        @JvmStatic
        fun refreshDevices(model: SmartHomeWiFiDevicesViewModel) {
            model.viewModelScope.launch { refreshDevices(model.interactor, false) }
        }
    }
}
