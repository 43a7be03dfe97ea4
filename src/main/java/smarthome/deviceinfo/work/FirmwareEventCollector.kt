/*
 * FirmwareLoadLambda collects its load flow with this collector, which writes into the view
 * model's state and messenger. Results other than success, failure or error pass through with no
 * effect.
 */
package smarthome.deviceinfo.work

import app.device.state.FetchError
import app.device.state.FetchFailure
import app.device.state.FetchResult
import app.device.state.LoadSuccess
import app.resources.R
import app.smarthome.state.FirmwareState
import app.smarthome.state.FirmwareStatus
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceFirmwareViewModel

/**
 * Обрабатывает результат загрузки прошивки: при успехе обновляет статус и показывает
 * полученное сообщение, при ошибке показывает общий текст ошибки.
 */
class FirmwareEventCollector(
    private val viewModel: SmartHomeDeviceFirmwareViewModel,
) : FlowCollector<FetchResult> {
    override suspend fun emit(value: FetchResult) {
        when (value) {
            is LoadSuccess -> {
                // The copy keeps every other FirmwareState field and changes only the status. The
                // state is updated before the message is shown, and a value that is not a
                // FirmwareState makes the cast throw.
                viewModel.state.value = (viewModel.state.value as FirmwareState).copy(
                    firmwareState = FirmwareStatus.LOADED,
                )
                viewModel.messenger.showMessage(value.data)
            }
            is FetchFailure, is FetchError -> {
                viewModel.messenger.showMessageRes(
                    resId = R.string.smart_home_exception_error,
                )
            }
            else -> {}
        }
    }
}
