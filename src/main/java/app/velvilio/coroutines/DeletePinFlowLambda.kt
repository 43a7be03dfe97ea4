/*
 * Collects the PIN observation flow for the state's current access id into the view model through
 * a StateCollector tagged 25.
 */
package app.velvilio.coroutines

import app.velvilio.PinMode
import app.velvilio.PinUseCases
import app.actions.StateCollector
import app.common.LoadState
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioDeleteViewModel

class DeletePinFlowLambda(private val viewModel: MyPassVelviLioDeleteViewModel) {
    suspend operator fun invoke() {
        val flow = PinUseCases.observePin(viewModel.repository, viewModel.state.value.accessId, PinMode.PIN)
        flow.collect(StateCollector(viewModel, 25))
        // Runs only after collect returns when the flow completes; if collection throws, busy and
        // load state are left as they were.
        viewModel.state.value = viewModel.state.value.copy(isBusy = false, loadState = LoadState.DEFAULT)
    }
}
