/*
 * Collects device-state emissions and acts only on `CopyTextEvent`: it puts the event's text on
 * the clipboard, then launches `refresh` in the view model's own scope, so `emit` returns without
 * waiting for the refresh. Every other state value is ignored.
 */
package app.actions2

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel
import smarthome.deviceinfo.work.CopyTextEvent
import smarthome.deviceinfo.work.SmartHomeDeviceState

class DeviceInfoEventCollector(
    private val sink: ClipboardManager,
    private val viewModel: SmartHomeDeviceInfoViewModel
) : FlowCollector<SmartHomeDeviceState> {
    override suspend fun emit(value: SmartHomeDeviceState) {
        if (value is CopyTextEvent) {
            sink.setText(AnnotatedString(value.text))

            viewModel.viewModelScope.launch {
                viewModel.refresh()
            }
        }
    }
}
