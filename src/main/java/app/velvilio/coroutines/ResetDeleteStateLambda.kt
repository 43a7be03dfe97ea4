/*
 * Sets the delete view model's pass state to the PassIdle instance, leaving all other state fields
 * unchanged.
 */
package app.velvilio.coroutines

import app.pass.PassIdle
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioDeleteViewModel

class ResetDeleteStateLambda(private val viewModel: MyPassVelviLioDeleteViewModel) {
    operator fun invoke() {
        viewModel.state.value = viewModel.state.value.copy(passState = PassIdle.INSTANCE)
    }
}
