/*
 * Runs one device session request for a device and reports to the collector Loading, then one of
 * Exception, Failure or Success mapped from the network result. The user token is read from the
 * repository's storage on each run, and the request itself executes on the dispatcher given by the
 * session context provider.
 */
package app.smarthome.flow

import app.network2.DeviceSessionRequest
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.network.entity.SimpleInteractorEntity

/**
 * Flow простого запроса, когда результатам запроса не нужно какое-либо преобразование.
 */
class SimpleRequestFlow(
    private val repository: DeviceSessionRepository,
    private val deviceId: String
) {

    /**
     * Loading is emitted before the token lookup and network call, so collectors see it even when
     * the request later fails.
     */
    suspend fun run(collector: FlowCollector<SimpleInteractorEntity>) {
        collector.emit(SimpleInteractorEntity.Loading)
        val userToken = repository.userStorage.getUserToken()
        val params = DeviceSessionRequest(repository.sessionContextProvider, userToken, deviceId)
        val result = withContext(repository.sessionContextProvider.dispatcherContext()) {
            params.executeWithBody()
        }
        when (result) {
            is NetworkApiResultWithoutData.ExceptionError -> collector.emit(
                SimpleInteractorEntity.Exception(result.exception)
            )

            is NetworkApiResultWithoutData.Failure -> collector.emit(
                SimpleInteractorEntity.Failure(
                    result.serverErrorMessage
                )
            )

            is NetworkApiResultWithoutData.Success -> collector.emit(
                SimpleInteractorEntity.Success
            )
        }
    }
}
