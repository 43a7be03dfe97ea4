/*
 * Returns a suspend block with a FlowCollector receiver rather than a flow, so the caller must run
 * it inside a flow builder or collector. It sends the requested enabled flag as the string "1" or
 * "0" through ScriptUpdateUseCase, run by ScriptUpdateDispatcher in the repository's coroutine
 * context, and emits exactly one ScriptEvent.
 */
package app.smarthome.flow

import app.device.state.ScriptExceptionEvent
import app.device.state.ScriptFailureEvent
import app.device.state.ScriptSuccessEvent
import app.network2.ScriptUpdateUseCase
import dispatch.ScriptUpdateDispatcher
import app.device.state.ScriptEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.evdalio.network.entity.NetworkApiResult

fun SetScriptEnabledFlow(
    repositories: FirmwareRepository,
    enabled: Boolean,
    scriptId: String
): suspend FlowCollector<ScriptEvent>.() -> Unit = {
    val repository = repositories.script
    val token = repositories.userStorage.getUserToken()
    val status = if (enabled) 1 else 0
    val response = withContext(
        context = repository.coroutinesContext,
        ScriptUpdateDispatcher(
            block = ScriptUpdateUseCase(
                scriptNetworkRepository = repository,
                scriptId = scriptId,
                token = token,
                enabled = status.toString()
            )
        )
    )

    when (response) {
        is NetworkApiResult.Success -> {
            // Success reports the requested value, so enabled = true, sent as "1", emits a success
            // event carrying true.
            emit(ScriptSuccessEvent(enabled))
        }

        is NetworkApiResult.Failure -> {
            // Failure and exception events carry the opposite of the requested value, so a failed
            // request to enable reports false.
            emit(ScriptFailureEvent(enabled.not(), response.serverErrorMessage))
        }

        is NetworkApiResult.ExceptionError -> {
            emit(ScriptExceptionEvent(response.exception, enabled.not()))
        }
    }
}
