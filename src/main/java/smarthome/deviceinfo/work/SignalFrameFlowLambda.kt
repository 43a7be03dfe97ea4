/*
 * Runs a caller-supplied flow factory and passes each emitted SimpleInteractorEntity to
 * SignalFrameSourceCollector for the signal frame view model.
 */
package smarthome.deviceinfo.work

import kotlinx.coroutines.flow.Flow
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel

class SignalFrameFlowLambda(
    private val source: suspend () -> Flow<SimpleInteractorEntity>,
    private val viewModel: SmartHomeDeviceSignalFrameViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The factory is invoked on every call, so each run collects a fresh flow.
        source.invoke().collect(SignalFrameSourceCollector(viewModel))
    }
}
