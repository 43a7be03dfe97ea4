package app.network2

import api.requests.callApi
import app.smarthome.flow.ScriptNetworkRepository
import ru.evdalio.network.entity.NetworkApiResult

/** Publishes ("1") or withdraws ("0") the script of the device [scriptId] (its serial). */
class ScriptUpdateUseCase(
    private val scriptNetworkRepository: ScriptNetworkRepository,
    private val scriptId: String,
    private val token: String,
    private val enabled: String,
) : suspend () -> NetworkApiResult<Boolean> {
    override suspend fun invoke() = callApi { scriptNetworkRepository.api.setScriptEnabled(scriptId, token, enabled) }
}
