package app.smarthome.flow

import api.requests.callApi
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.smarthome.data.SignalFrameApi

/** The frames of the device [serialNumber] (set when its screen opens). */
class SignalFrameRepository(val sessions: DeviceSessionRepository) {
    var serialNumber = ""

    suspend fun loadSignalFrames(): NetworkApiResult<List<SignalFrameApi>> =
        callApi { sessions.api.frames(serialNumber, sessions.userStorage.getUserToken()) }
}

/** Puts the frame [frameId] back on the device: Loading, then Success, Failure or Exception. */
fun SignalFrameLoadFlow(repository: SignalFrameRepository, serialNumber: String, frameId: Long): suspend FlowCollector<SimpleInteractorEntity>.() -> Unit = {
    emit(SimpleInteractorEntity.Loading)
    val token = repository.sessions.userStorage.getUserToken()
    emit(callApi { repository.sessions.api.applyFrame(serialNumber, frameId, token) }.toSimpleEntity())
}

/** The same call again, after a failed one. */
fun SignalFrameRetryFlow(repository: SignalFrameRepository, serialNumber: String, frameId: Long) =
    SignalFrameLoadFlow(repository, serialNumber, frameId)

internal fun NetworkApiResult<*>.toSimpleEntity(): SimpleInteractorEntity = when (this) {
    is NetworkApiResult.Success -> SimpleInteractorEntity.Success
    is NetworkApiResult.Failure -> SimpleInteractorEntity.Failure(serverErrorMessage)
    is NetworkApiResult.ExceptionError -> SimpleInteractorEntity.Exception(exception)
}
