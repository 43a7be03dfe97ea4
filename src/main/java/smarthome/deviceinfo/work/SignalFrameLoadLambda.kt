/*
 * Builds a SignalFrameLoadFlow from the signal repository, the serial number in the current state
 * and the given frame id. It collects the flow with SignalFrameResultCollector, which performs the
 * reload.
 */
package smarthome.deviceinfo.work

import app.smarthome.flow.SignalFrameLoadFlow
import app.smarthome.state.SignalDeviceState
import kotlinx.coroutines.flow.flow
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel

/**
 * Запрашивает кадр сигнала по идентификатору; после успешного ответа список кадров
 * загружается заново.
 */
class SignalFrameLoadLambda(
    private val viewModel: SmartHomeDeviceSignalFrameViewModel,
    private val frameId: Long,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The serial number is read when invoke runs, and the state must be a SignalDeviceState or
        // the cast throws.
        flow(
            SignalFrameLoadFlow(
                viewModel.signalRepository,
                (viewModel.state.value as SignalDeviceState).serialNumber,
                frameId,
            ),
        ).collect(SignalFrameResultCollector(viewModel))
    }
}
