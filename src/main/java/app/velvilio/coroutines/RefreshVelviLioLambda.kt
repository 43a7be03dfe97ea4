package app.velvilio.coroutines

import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioViewModel

class RefreshVelviLioLambda(private val viewModel: MyPassVelviLioViewModel) {
    /**
     * Adds no state changes of its own; all work happens in loadVelviLio.
     */
    suspend operator fun invoke() {
        viewModel.loadVelviLio()
    }
}
