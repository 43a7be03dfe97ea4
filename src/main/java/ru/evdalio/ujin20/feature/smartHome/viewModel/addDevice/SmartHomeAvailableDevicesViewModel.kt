package ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice

import androidx.lifecycle.ViewModel
import devices.AvailableDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The devices of the vendor's account that can be added; the ones to add are ticked. */
class SmartHomeAvailableDevicesViewModel : ViewModel() {
    val devices = MutableStateFlow<List<AvailableDevice>>(emptyList())

    /** Ticks or unticks [device] (by its serial number). */
    fun onDeviceSelected(device: AvailableDevice, selected: Boolean) {
        devices.update { list -> list.map { if (it.serialNumber == device.serialNumber) it.copy(isSelected = selected) else it } }
    }
}
