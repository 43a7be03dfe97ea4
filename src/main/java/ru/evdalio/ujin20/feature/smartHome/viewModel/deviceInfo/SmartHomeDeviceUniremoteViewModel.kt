/*
 * Holds a device's screen state in a state flow that starts from DocumentsHolder.INITIAL. Events
 * and navigation actions are handled by the delegate objects named in the class header.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.measurement.ViewModelNavigator
import deviceinfo.DeviceUniremoteState
import deviceinfo.DocumentsHolder
import interactors.SmartHomeInteractor
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.ActionSink

internal class SmartHomeDeviceUniremoteViewModel(
    val interactor: SmartHomeInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {

    private val mutableState = MutableStateFlow(
        DeviceUniremoteState(
            DocumentsHolder.INITIAL
        )
    )
    /**
     * Exposes the same MutableStateFlow object, not a read-only view, so holders of state can also
     * write it.
     */
    val state = mutableState
}
