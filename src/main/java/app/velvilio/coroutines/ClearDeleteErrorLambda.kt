/*
 * Replaces the delete view model's state with a copy whose pass state is PassUnknown.SECOND,
 * keeping every other field.
 */
package app.velvilio.coroutines

import app.pass.PassUnknown
import ru.evdalio.ujin20.feature.myPass.velviLio.viewModel.MyPassVelviLioDeleteViewModel

class ClearDeleteErrorLambda(private val viewModel: MyPassVelviLioDeleteViewModel) {
    operator fun invoke() {
        viewModel.state.value = viewModel.state.value.copy(passState = PassUnknown.SECOND)
    }
}
