/*
 * Keeps the form state for entering Wi-Fi network credentials and exposes it read-only as uiState.
 * Each SSID or password edit copies the current state with the new text and then calls
 * updateButtonState, so the status always reflects the latest input. The form starts with empty
 * fields, default security and a DISABLED status. The provisioner passed in is stored but not
 * called here.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import navigation.MainNav
import app.smarthome.flow.DeviceProvisioner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import events.EventSource2
import status.ConnectionStatus
import addDeviceActions.SecurityType
import addDeviceState.NetworkSettingsState

internal class SmartHomeNetworkSettingsViewModel(
    private val interactor: DeviceProvisioner,
) : ViewModel(), EventSource2 {

    private val sharedEvents = MainNav(15)
    override fun sharedEvents(): SharedFlow<Any> = sharedEvents.events as MutableSharedFlow<Any>

    private val state = MutableStateFlow(
        NetworkSettingsState(
            status = ConnectionStatus.DISABLED,
            ssid = "",
            password = "",
            security = SecurityType.DEFAULT
        )
    )
    val uiState: StateFlow<NetworkSettingsState> = state

    fun updateButtonState() {
        with(state) {
            val current = value
            // Blank means empty or whitespace only, so an SSID of "Home" with a password of "   "
            // still leaves the status DISABLED.
            val isFilled = current.ssid.isNotBlank() && current.password.isNotBlank()
            // Only the status field changes here; ssid, password and security are carried over
            // from the current value.
            value = value.copy(status = if (isFilled) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED)
        }
    }

    fun onSsidChange(ssid: String) {
        state.value = state.value.copy(ssid = ssid)
        updateButtonState()
    }

    fun onPasswordChange(password: String) {
        state.value = state.value.copy(password = password)
        updateButtonState()
    }
}
