/*
 * Keeps the state of a device's signal-key list in a state flow. When loadDeviceKeys is called, it
 * starts loading the keys in a coroutine. Events and navigation actions go to the delegate objects
 * named in the class header.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import deviceinfo.SignalKeyListState
import interactors.SmartHomeInteractor
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.ActionSink
import status.ConnectionStatus

internal class SmartHomeSignalKeyListEditViewModel(
    val interactor: SmartHomeInteractor,
) : ViewModel(),
    EventSource by ActionFlowHolder(14),
    ActionSink by ViewModelNavigator(15) {

    var signalKeys: List<SignalKeyEditItem> = emptyList()

    /**
     * Both lists start empty, all three flags start false, and the status is
     * ConnectionStatus.DEFAULT.
     */
    private val mutableState = MutableStateFlow(
        SignalKeyListState(false, emptyList(), emptyList(), false, false, ConnectionStatus.DEFAULT)
    )
    val state = mutableState

    fun loadDeviceKeys(groupId: Long, deviceId: String) {
        // The call returns at once, and the coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            // fetchSignalKeys takes the device id first and the group id second, the reverse of
            // this method's parameters.
            fetchSignalKeys(deviceId, groupId)
        }
    }
}
