package smarthome.deviceinfo.work

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel

/**
 * A row picked in a table signal: its cell "code,value" sets the device's signal [code] to [value]
 * (sent as the other signals are, through the block's view model). [continuation] is unused.
 */
class SignalRowUpdateJob(
    private val code: String,
    private val value: String,
    private val continuation: Any?,
    private val viewModel: SmartHomeDeviceInfoBlockViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendSignal(SignalType.Text(code, code, value), value, System.nanoTime())
    }
}
