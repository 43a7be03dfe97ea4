/*
 * Turns each answer of a PIN flow into a new state value for one of two view models, chosen by
 * kind. A null answer marks the state busy and loading. A non-null answer is judged by its error
 * code alone, and 0 counts as success.
 */
package app.actions

import app.common.LoadState
import app.pass.PassIdle
import app.pass.PassUnknown
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.response.Response
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioDeleteViewModel
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioViewModel
import status.ConnectionStatus

/** Folds a PIN flow's answers (null while loading) into the view model's state; kind 25 reset, 26 verify. */
class StateCollector(private val viewModel: Any, private val kind: Int) : FlowCollector<Response<*>?> {
    override suspend fun emit(value: Response<*>?) {
        // Any kind other than 25 takes the else branch, not only 26. The cast there then requires
        // the verify view model.
        if (kind == 25) {
            val vm = viewModel as MyPassVelviLioDeleteViewModel
            // On an answer only passState changes: PassIdle for error 0, PassUnknown.FIRST for any
            // other code.
            vm.state.value = if (value == null) vm.state.value.copy(isBusy = true, loadState = LoadState.LOADING)
            else vm.state.value.copy(passState = if (value.error == 0) PassIdle.INSTANCE else PassUnknown.FIRST)
        } else {
            val vm = viewModel as MyPassVelviLioViewModel
            // On an answer only verified changes. It is true just when error is 0.
            vm.state.value = if (value == null) vm.state.value.copy(isBusy = true, connectionStatus = ConnectionStatus.LOADING)
            else vm.state.value.copy(verified = value.error == 0)
        }
    }
}
