package app.smarthome.flow

import api.requests.ApiClient
import api.requests.callApi
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.smarthome.data.SmartHomeApi
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The calls on one device's signals, with the user's token for them. */
class DeviceSessionRepository(session: UserSession) {
    val userStorage = UserTokenStorage(session)
    internal val api = ApiClient.create(SmartHomeApi::class.java, session)
    val sessionContextProvider = SessionContext(api)

    /** What a device-session request runs with: the API and the context it is called in. */
    class SessionContext(internal val api: SmartHomeApi) {
        fun dispatcherContext(): CoroutineContext = Dispatchers.IO
    }
}

/** Sends [value] to the signal [signalCode] of the device [deviceSerial]: Loading, then Success, Failure or Exception. */
fun SignalSendFlow(
    repository: DeviceSessionRepository,
    deviceSerial: String,
    signalCode: String,
    value: String,
): suspend FlowCollector<SimpleInteractorEntity>.() -> Unit = {
    emit(SimpleInteractorEntity.Loading)
    val token = repository.userStorage.getUserToken()
    when (val result = callApi { repository.api.sendSignal(deviceSerial, signalCode, token, value) }) {
        is NetworkApiResult.Success -> emit(SimpleInteractorEntity.Success)
        is NetworkApiResult.Failure -> emit(SimpleInteractorEntity.Failure(result.serverErrorMessage))
        is NetworkApiResult.ExceptionError -> emit(SimpleInteractorEntity.Exception(result.exception))
    }
}
