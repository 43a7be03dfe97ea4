/*
 * Handles one signal frame request result. Loading is skipped, success replaces the frame list
 * with a fresh repository load, an exception or a failure goes to its own view model handler, and
 * any other subtype is ignored.
 */
package smarthome.deviceinfo.work

import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel

class SignalFrameResultCollector(
    private val viewModel: SmartHomeDeviceSignalFrameViewModel,
) : FlowCollector<SimpleInteractorEntity> {
    override suspend fun emit(value: SimpleInteractorEntity) {
        if (value is SimpleInteractorEntity.Loading) {
            return
        }
        // The list is reloaded whole rather than patched, so the view shows exactly what the
        // repository returns after the change.
        if (value is SimpleInteractorEntity.Success) {
            viewModel.setFrames(
                viewModel.signalRepository.loadSignalFrames(),
            )
            return
        }
        if (value is SimpleInteractorEntity.Exception) {
            viewModel.showException(value.e)
        } else if (value is SimpleInteractorEntity.Failure) {
            viewModel.showError(value.error)
        }
    }
}
