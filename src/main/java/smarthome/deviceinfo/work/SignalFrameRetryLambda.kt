/*
 * Retries one signal frame for the serial number in the current state. Once collection finishes,
 * it may clear the selected frame, depending on a flag it shares with SignalFrameRetryCollector.
 */
package smarthome.deviceinfo.work

import app.smarthome.flow.SignalFrameRetryFlow
import app.smarthome.state.SignalDeviceState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.flow
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel

class SignalFrameRetryLambda(
    private val viewModel: SmartHomeDeviceSignalFrameViewModel,
    private val frameId: Long,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // BooleanRef starts at false, so the frame id is kept unless the collector sets the flag
        // during collection.
        val applied = Ref.BooleanRef()
        val flow = flow(
            SignalFrameRetryFlow(
                viewModel.signalRepository,
                (viewModel.state.value as SignalDeviceState).serialNumber,
                frameId,
            ),
        )
        val collector = SignalFrameRetryCollector(applied, viewModel)
        flow.collect(collector)
        // Сборщик отмечает флаг, после чего выбранный кадр сбрасывается
        if (applied.element) {
            viewModel.setFrameId(-1L)
        }
    }
}
