/*
 * Turns PassageApi calls into the app's passage results for the signed-in user. The API client is
 * created on first use from the session supplier. Loading maps each entity to a PassagePoint.
 * Opening drops the response data and keeps only whether it succeeded, or the error it failed
 * with.
 */
package passage

import api.requests.ApiClient
import api.requests.ApiSettings
import intercom.call
import passages.PassagePoint
import passages.PassagePointOwner
import passages.PassagePointTimes
import passages.PassageTime
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import session.UserSession

/** The passage points of the signed-in user: load them, open one. */
class PassageInteractor(private val session: () -> UserSession?) {

    /**
     * Wraps a fixed session in a supplier that returns that same session each time it is asked.
     */
    constructor(session: UserSession?) : this({ session })

    /**
     * lazy delays creating the client until the first call that needs it.
     */
    private val api: PassageApi by lazy { ApiClient.create(PassageApi::class.java, session) }

    suspend fun loadPassagePoints(): NetworkApiResult<List<PassagePoint>> =
        call({ api.fetchPassagePoints(ApiSettings.appName) }) { list -> list.map { it.toPoint() } }

    /**
     * The response body passes through call unchanged and is then dropped. A Failure keeps the
     * server's message, and an ExceptionError keeps its exception.
     */
    suspend fun openPassagePoint(pointId: Long): NetworkApiResultWithoutData =
        when (val result = call({ api.openPassagePoint(pointId, ApiSettings.appName) }) { it }) {
            is NetworkApiResult.Success -> NetworkApiResultWithoutData.Success
            is NetworkApiResult.Failure -> NetworkApiResultWithoutData.Failure(result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> NetworkApiResultWithoutData.ExceptionError(result.exception)
        }

    /**
     * A null name or owner name becomes empty, null owners become an empty list, and a null time
     * becomes 0, which the card shows as an open side of the window.
     */
    private fun PassagePointApiEntity.toPoint() = PassagePoint(
        id = id,
        name = name.orEmpty(),
        owners = owners.orEmpty().map { PassagePointOwner(it.name.orEmpty()) },
        times = PassagePointTimes(PassageTime(startTime ?: 0L), PassageTime(endTime ?: 0L)),
    )
}
