/*
 * Writes the timestamp as the access id and resets busy, load and pass state in a single copy. It
 * then validates and deletes with that same timestamp, in that order, each call suspending before
 * the next starts.
 */
package app.velvilio.coroutines

import app.common.LoadState
import app.pass.PassUnknown
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioDeleteViewModel

class DeleteVelviLioSequenceLambda(
    private val viewModel: MyPassVelviLioDeleteViewModel,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        viewModel.state.value = viewModel.state.value.copy(accessId = timestamp, isBusy = false, loadState = LoadState.DEFAULT, passState = PassUnknown.SECOND)
        viewModel.validateVelviLio()
        viewModel.deleteVelviLio(timestamp)
    }
}
