/*
 * Starts a firmware load for one device: it puts the view model into loading, then collects a
 * FirmwareLoadFlow built from the repository and the serial.
 */
package smarthome.deviceinfo.work

import app.smarthome.flow.FirmwareLoadFlow
import kotlinx.coroutines.flow.flow
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceFirmwareViewModel

/**
 * Загружает данные прошивки устройства и передаёт результат в [FirmwareEventCollector].
 */
class FirmwareLoadLambda(
    private val viewModel: SmartHomeDeviceFirmwareViewModel,
    private val deviceSerial: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // This is called before the flow is collected, because the cold flow only sends its
        // request once collection starts.
        viewModel.startLoading()
        flow(
            FirmwareLoadFlow(
                viewModel.firmwareRepository,
                deviceSerial,
            ),
        ).collect(FirmwareEventCollector(viewModel))
    }
}
