/*
 * Sends the inverted script toggle for one device and routes every result to
 * FirmwareCheckCollector.
 */
package smarthome.deviceinfo.work

import app.smarthome.flow.SetScriptEnabledFlow
import app.smarthome.state.FirmwareState
import kotlinx.coroutines.flow.flow
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceFirmwareViewModel

/**
 * Переключает публикацию скрипта в состояние, противоположное текущему положению тумблера.
 */
class FirmwareCheckLambda(
    private val viewModel: SmartHomeDeviceFirmwareViewModel,
    private val deviceSerial: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The state is read once before sending, so a checked switch sends false and an unchecked
        // one sends true; a state that is not a FirmwareState makes this cast throw before
        // anything is sent.
        val current = viewModel.state.value as FirmwareState
        flow(
            SetScriptEnabledFlow(
                viewModel.firmwareRepository,
                !current.scriptSwitch.checked,
                deviceSerial,
            ),
        ).collect(FirmwareCheckCollector(viewModel))
    }
}
