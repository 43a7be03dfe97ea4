package app.smarthome.flow

import api.requests.ApiClient
import api.requests.callApi
import app.device.state.FetchError
import app.device.state.FetchFailure
import app.device.state.LoadSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.DeviceFirmwareApi
import session.UserSession
import kotlin.coroutines.CoroutineContext

/** A device's firmware and script calls, with the user's token for them. */
class FirmwareRepository(session: UserSession) {
    val script = ScriptNetworkRepository(ApiClient.create(DeviceFirmwareApi::class.java, session), Dispatchers.IO)
    val userStorage = UserTokenStorage(session)
}

class ScriptNetworkRepository(val api: DeviceFirmwareApi, val coroutinesContext: CoroutineContext)

/** Installs the newest firmware on the device [deviceSerial]: one LoadSuccess with the server's message, FetchFailure or FetchError. */
fun FirmwareLoadFlow(repositories: FirmwareRepository, deviceSerial: String): suspend FlowCollector<app.device.state.FetchResult>.() -> Unit = {
    val token = repositories.userStorage.getUserToken()
    when (val result = callApi { repositories.script.api.loadFirmware(deviceSerial, token) }) {
        is NetworkApiResult.Success -> emit(LoadSuccess(result.data))
        is NetworkApiResult.Failure -> emit(FetchFailure(result.serverErrorMessage))
        is NetworkApiResult.ExceptionError -> emit(FetchError(result.exception))
    }
}
