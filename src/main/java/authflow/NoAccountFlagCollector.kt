package authflow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.auth.viewModel.LoginPasswordViewModel

/** Marks [found] when the server has no profile for the signed-in login. */
class NoAccountFlagCollector(
    private val found: Ref.BooleanRef,
    private val viewModel: LoginPasswordViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is NetworkApiResult.Failure) found.element = true
    }
}
