package ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.requests.callApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import networks.NetworkDeviceItem
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.SmartHomeApi

/** The user's Wi-Fi devices with their networks; a device can be pinned to the top of the list. */
class SmartHomeDeviceNetworksViewModel(private val api: SmartHomeApi) : ViewModel() {
    private val _items = MutableStateFlow<List<NetworkDeviceItem>>(emptyList())
    val items: StateFlow<List<NetworkDeviceItem>> = _items

    init {
        viewModelScope.launch { (callApi { api.networks() } as? NetworkApiResult.Success)?.let { _items.value = it.data } }
    }

    /** Pins or unpins the device [id] on the backend, then shows the list in the backend's new order. */
    fun setPinned(id: Int, pinned: Boolean) {
        viewModelScope.launch {
            (callApi { api.pinNetworkDevice(id, if (pinned) 1 else 0) } as? NetworkApiResult.Success)?.let { _items.value = it.data }
        }
    }
}
