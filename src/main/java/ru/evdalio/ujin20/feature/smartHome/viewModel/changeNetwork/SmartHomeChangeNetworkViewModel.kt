package ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import networks.NetworkDevice
import status.ConnectionStatus

/** The devices being moved to another network, each with where its move stands. */
class SmartHomeChangeNetworkViewModel : ViewModel() {
    val devices = MutableStateFlow<List<NetworkDevice>>(emptyList())

    /** The devices whose move failed (REPEAT) are queued to be moved again. */
    fun onRepeat() {
        devices.update { list -> list.map { if (it.status == ConnectionStatus.REPEAT) it.copy(status = ConnectionStatus.DEFAULT) else it } }
    }
}
