/*
 * Keeps a device's firmware screen state and starts the work behind it. The state begins as a
 * FirmwareState with the script switch taken from the constructor and status IDLE. Loading and
 * script checks run FirmwareLoadLambda and FirmwareCheckLambda in the view model scope, given this
 * view model and the serial. Messages reach the snackbar through the Messenger on the shared event
 * holder.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.smarthome.flow.FirmwareRepository
import app.smarthome.state.FirmwareState
import app.smarthome.state.FirmwareStatus
import app.smarthome.state.ScriptSwitch
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import smarthome.deviceinfo.work.FirmwareCheckLambda
import smarthome.deviceinfo.work.FirmwareLoadLambda
import uitext.PlainText
import uitext.ResourceId

/** A device's firmware: install the newest one, publish or withdraw its script ([scriptPublished] as the device has it). */
class SmartHomeDeviceFirmwareViewModel(
    val firmwareRepository: FirmwareRepository,
    private val deviceSerial: String,
    scriptPublished: Boolean,
) : ViewModel() {
    val eventHolder = ActionFlowHolder(14)
    val messenger = Messenger(eventHolder)
    /**
     * The flow is typed as Any, so the methods cast it back and need it to still hold a
     * FirmwareState.
     */
    val state = MutableStateFlow<Any>(FirmwareState(ScriptSwitch(scriptPublished), FirmwareStatus.IDLE))

    fun startLoading() {
        // Only the status changes; the script switch is kept.
        state.value = (state.value as FirmwareState).copy(firmwareState = FirmwareStatus.LOADING)
    }

    fun loadFirmware() {
        viewModelScope.launch { FirmwareLoadLambda(this@SmartHomeDeviceFirmwareViewModel, deviceSerial)() }
    }

    fun toggleScript() {
        // The switch is disabled before the check starts, so it can't be toggled again at once.
        state.value = (state.value as FirmwareState).let { it.copy(scriptSwitch = it.scriptSwitch.copy(enabled = false)) }
        viewModelScope.launch { FirmwareCheckLambda(this@SmartHomeDeviceFirmwareViewModel, deviceSerial)() }
    }

    /** Messages for the screen's snackbar. */
    class Messenger(private val holder: ActionFlowHolder) {
        /**
         * Wraps a ready text as plain text.
         */
        fun showMessage(text: String) = holder.showMessage(PlainText(text))

        /**
         * Wraps a string resource id, resolved when shown.
         */
        fun showMessageRes(resId: Int) = holder.showMessage(ResourceId(resId))
    }
}
