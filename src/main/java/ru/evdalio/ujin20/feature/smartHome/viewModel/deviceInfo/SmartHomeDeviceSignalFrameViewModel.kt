package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.smarthome.flow.DeviceSessionRepository
import app.smarthome.flow.SignalFrameRepository
import app.smarthome.flow.SimpleRequestFlow
import app.smarthome.state.SignalDeviceState
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.SignalFrameApi
import smarthome.deviceinfo.work.SignalFrameFlowLambda
import smarthome.deviceinfo.work.SignalFrameLoadLambda
import smarthome.deviceinfo.work.SignalFrameRetryLambda

/** A device's frames (saved sets of its signal values): list them, save the current values as one, put one back. */
class SmartHomeDeviceSignalFrameViewModel(private val sessions: DeviceSessionRepository) : ViewModel() {
    val eventHolder = ActionFlowHolder(14)
    val signalRepository = SignalFrameRepository(sessions)
    val state = MutableStateFlow<Any>(SignalDeviceState("", emptyList(), -1L))

    private fun current() = state.value as SignalDeviceState

    fun open(serialNumber: String) {
        signalRepository.serialNumber = serialNumber
        state.value = current().copy(serialNumber = serialNumber)
        viewModelScope.launch { setFrames(signalRepository.loadSignalFrames()) }
    }

    fun setFrames(result: NetworkApiResult<List<SignalFrameApi>>) {
        when (result) {
            is NetworkApiResult.Success -> state.value = current().copy(frames = result.data)
            is NetworkApiResult.Failure -> showError(result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> showException(result.exception)
        }
    }

    fun setFrameId(frameId: Long) {
        state.value = current().copy(frameId = frameId)
    }

    fun showError(error: String) = eventHolder.postMessage(error)

    fun showException(e: Exception) = eventHolder.postError(e)

    /** Saves the device's values as they are now as a new frame. */
    fun saveFrame() {
        val serial = current().serialNumber
        viewModelScope.launch { SignalFrameFlowLambda({ flow { SimpleRequestFlow(sessions, serial).run(this) } }, this@SmartHomeDeviceSignalFrameViewModel)() }
    }

    /** Puts the frame back on the device. */
    fun applyFrame(frameId: Long) {
        viewModelScope.launch { SignalFrameLoadLambda(this@SmartHomeDeviceSignalFrameViewModel, frameId)() }
    }

    /** Puts the picked frame back on the device again; the pick is dropped once it is on. */
    fun retryFrame() {
        val frameId = current().frameId
        viewModelScope.launch { SignalFrameRetryLambda(this@SmartHomeDeviceSignalFrameViewModel, frameId)() }
    }
}
