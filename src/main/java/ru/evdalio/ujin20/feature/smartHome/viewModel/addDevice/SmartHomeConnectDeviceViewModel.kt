package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModel
import app.smarthome.flow.DeviceProvisioner
import events.EventSource
import interactors.SmartHomeInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import state.ConnectDeviceUiState

/** Connects new Wi-Fi devices to the home; kept for the activity, so the add-to-room screen reads its result. */
class SmartHomeConnectDeviceViewModel(
    internal val provisioner: DeviceProvisioner,
    private val interactor: SmartHomeInteractor,
) : ViewModel(), EventSource {

    override val events = MutableSharedFlow<Any?>(replay = 1, extraBufferCapacity = 4)

    val uiState = MutableStateFlow(ConnectDeviceUiState())
    val state: StateFlow<ConnectDeviceUiState> get() = uiState
}
