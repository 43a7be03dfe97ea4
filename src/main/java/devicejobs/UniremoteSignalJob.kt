package devicejobs

import devicestate.DeviceUniremoteLoaded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceUniremoteViewModel
import uitext.PlainText
import kotlin.coroutines.Continuation

/** Presses the IR remote's key [signalName] on the device [deviceId]; the screen is back to the key after, a refusal is told. */
internal class UniremoteSignalJob(
    private val viewModel: SmartHomeDeviceUniremoteViewModel,
    private val signalName: String,
    private val deviceId: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.interactor.pressKey(deviceId, signalName)
        // The view model's events are an ActionFlowHolder's flow: a message as its UiText, an error as its Exception.
        val events = viewModel.events as MutableSharedFlow<Any?>
        if (result is NetworkApiResult.Failure) events.tryEmit(PlainText(result.serverErrorMessage))
        if (result is NetworkApiResult.ExceptionError) events.tryEmit(result.exception)
        viewModel.state.value = viewModel.state.value.copy(deviceUniremoteScreenState = DeviceUniremoteLoaded(deviceId, signalName))
    }
}
