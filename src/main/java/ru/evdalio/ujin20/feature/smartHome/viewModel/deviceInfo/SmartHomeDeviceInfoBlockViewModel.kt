package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.smarthome.flow.DeviceSessionRepository
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import smarthome.deviceinfo.work.SignalSendLambda

/** A block of a device's signals: sends the values set on them ([sending]: the frames on their way). */
class SmartHomeDeviceInfoBlockViewModel(
    val interactor: Any,
    private val deviceSerial: String,
) : ViewModel() {
    val eventHolder = ActionFlowHolder(14)
    val sending = MutableStateFlow<Set<Long>>(emptySet())

    /** Sends [value] (a colour as "[r,g,b]") to [signal]; [frameId] marks the send until it ends. */
    fun sendSignal(signal: SignalType, value: String, frameId: Long) {
        sending.value += frameId
        viewModelScope.launch { SignalSendLambda(this@SmartHomeDeviceInfoBlockViewModel, deviceSerial, signal.code, value, frameId, signal)() }
    }

    fun finishSend(frameId: Long) {
        sending.value -= frameId
    }
}
