/*
 * Verifies the given PIN for the state's current access id, passing each emitted value to the view
 * model through a StateCollector tagged 26.
 */
package app.velvilio.coroutines

import app.velvilio.PinMode
import app.velvilio.PinUseCases
import app.actions.StateCollector
import status.ConnectionStatus
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioViewModel

class VerifyVelviLioLambda(
    private val viewModel: MyPassVelviLioViewModel,
    private val pin: String
) {
    suspend operator fun invoke() {
        val flow = PinUseCases.verifyPin(viewModel.repository, viewModel.state.value.accessId, PinMode.PIN, pin)
        flow.collect(StateCollector(viewModel, 26))
        // Reached only once the flow completes, so a throwing flow leaves isBusy and
        // connectionStatus unchanged.
        viewModel.state.value = viewModel.state.value.copy(isBusy = false, connectionStatus = ConnectionStatus.DEFAULT)
    }
}
