/*
 * Receives the result events of a script-switch change and sets the switch in the firmware state
 * to the enabled value that each event carries. A success only sets the switch. A failure first
 * shows the server's error text, and an exception first shows a fixed error string.
 */
package smarthome.deviceinfo.work

import app.device.state.ScriptEvent
import app.device.state.ScriptExceptionEvent
import app.device.state.ScriptFailureEvent
import app.device.state.ScriptSuccessEvent
import app.resources.R
import app.smarthome.state.FirmwareState
import app.smarthome.state.ScriptSwitch
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceFirmwareViewModel

/** Puts the script switch where the change left it and takes taps again; a refused change is told. */
class FirmwareCheckCollector(private val viewModel: SmartHomeDeviceFirmwareViewModel) : FlowCollector<ScriptEvent> {
    override suspend fun emit(value: ScriptEvent) {
        val checked = when (value) {
            is ScriptSuccessEvent -> value.enabled
            is ScriptFailureEvent -> value.enabled.also { viewModel.messenger.showMessage(value.error) }
            is ScriptExceptionEvent -> value.enabled.also { viewModel.messenger.showMessageRes(R.string.smart_home_exception_error) }
        }
        // The state must hold a FirmwareState here, or the cast throws; copy keeps every other
        // field as it was.
        viewModel.state.value = (viewModel.state.value as FirmwareState).copy(scriptSwitch = ScriptSwitch(checked))
    }
}
