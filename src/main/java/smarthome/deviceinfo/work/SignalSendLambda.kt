/*
 * Sends a named signal code for a device through the info block view model's interactor. After
 * collection ends, it finishes the send for the given frame.
 */
package smarthome.deviceinfo.work

import app.actions.SignalSendCollector
import app.smarthome.flow.DeviceSessionRepository
import app.smarthome.flow.SignalSendFlow
import kotlinx.coroutines.flow.flow
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel

class SignalSendLambda(
    private val viewModel: SmartHomeDeviceInfoBlockViewModel,
    private val deviceSerial: String,
    private val signalCode: String,
    private val signalName: String,
    private val frameId: Long,
    private val signalType: SignalType,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The interactor must implement DeviceSessionRepository, or the cast throws before the
        // flow is built.
        flow(
            SignalSendFlow(
                viewModel.interactor as DeviceSessionRepository,
                deviceSerial,
                signalCode,
                signalName,
            ),
        ).collect(
            SignalSendCollector(
                14,
                viewModel,
                signalType,
            ),
        )
        // This runs only after the flow completes normally; if collection throws, finishSend is
        // skipped.
        viewModel.finishSend(frameId)
    }
}
