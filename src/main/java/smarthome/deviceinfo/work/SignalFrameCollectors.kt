package smarthome.deviceinfo.work

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceSignalFrameViewModel

/** A frame saved: the list is loaded again; a refused or failed call is told. */
class SignalFrameSourceCollector(private val viewModel: SmartHomeDeviceSignalFrameViewModel) : FlowCollector<SimpleInteractorEntity> {
    override suspend fun emit(value: SimpleInteractorEntity) = SignalFrameResultCollector(viewModel).emit(value)
}

/** Marks [applied] once the frame is on the device and reloads the list; a refused or failed call is told. */
class SignalFrameRetryCollector(
    private val applied: Ref.BooleanRef,
    private val viewModel: SmartHomeDeviceSignalFrameViewModel,
) : FlowCollector<SimpleInteractorEntity> {
    override suspend fun emit(value: SimpleInteractorEntity) {
        if (value is SimpleInteractorEntity.Success) applied.element = true
        SignalFrameResultCollector(viewModel).emit(value)
    }
}
