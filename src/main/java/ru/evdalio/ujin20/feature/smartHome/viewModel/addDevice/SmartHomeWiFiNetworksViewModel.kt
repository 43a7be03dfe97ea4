/*
 * Holds the state of a Wi-Fi network list, which starts with no networks, an empty device name and
 * no loading. loadNetworks launches fetchNetworks in viewModelScope with the pull-refresh flag.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import app.smarthome.flow.DeviceProvisioner
import addDeviceActions.fetchNetworks
import addDeviceState.WiFiNetworksState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uitext.PlainText

internal class SmartHomeWiFiNetworksViewModel(
    private val interactor: DeviceProvisioner
) : ViewModel() {

    private val wifiState = MutableStateFlow(
        WiFiNetworksState(
            isLoading = false,
            deviceName = PlainText(""),
            networks = listOf(),
            isRefreshing = false
        )
    )
    val wifiStateFlow: StateFlow<WiFiNetworksState> = wifiState

    fun loadNetworks(isPullRefresh: Boolean) {
        // Only a pull refresh sets isRefreshing, and it does so before the fetch starts; nothing
        // here sets it back to false.
        if (isPullRefresh) {
            wifiState.value = wifiState.value.copy(isRefreshing = true)
        }

        viewModelScope.launch {
            fetchNetworks(interactor, isPullRefresh)
        }
    }
}
