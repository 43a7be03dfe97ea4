package app.actions

import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel

/** Tells the screen when a signal could not be sent. [kind] is the collector's slot in the app's merged collector classes. */
class SignalSendCollector(
    private val kind: Int,
    private val viewModel: SmartHomeDeviceInfoBlockViewModel,
    private val signal: SignalType,
) : FlowCollector<SimpleInteractorEntity> {
    override suspend fun emit(value: SimpleInteractorEntity) {
        when (value) {
            is SimpleInteractorEntity.Failure -> viewModel.eventHolder.postMessage(value.error)
            is SimpleInteractorEntity.Exception -> viewModel.eventHolder.postError(value.e)
            else -> {}
        }
    }
}
