/*
 * Loads the user's intercoms, opens their doors and resolves camera stream addresses. Every
 * request goes through the top-level call helper, which runs the request on the IO dispatcher and
 * turns the response envelope into a NetworkApiResult. It then maps the data into the shapes the
 * screens use.
 */
package intercom

import api.requests.ApiClient
import api.requests.ApiSettings
import dooropening.OpenMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.network.entity.response.Response
import session.UserSession

/** The intercoms of the signed-in user: load them, open a door, get a camera's live stream. */
class IntercomInteractor(private val session: () -> UserSession?) {

    /**
     * Wraps a fixed session in a provider, so both constructors share one path.
     */
    constructor(session: UserSession?) : this({ session })

    /**
     * The API is built the first time it is used, not when the interactor is created.
     */
    private val api: IntercomApi by lazy { ApiClient.create(IntercomApi::class.java, session) }

    suspend fun loadIntercoms(): NetworkApiResult<List<IntercomItem>> =
        call({ api.fetchIntercoms(ApiSettings.appName) }) { list -> list.map { it.toItem() } }

    /**
     * The door-opening data is passed through unchanged and then dropped; only success or the
     * error survives.
     */
    suspend fun openDoor(intercomId: Long, flat: String?, mode: OpenMode = OpenMode.DEFAULT): NetworkApiResultWithoutData =
        when (val result = call({ api.openDoor(intercomId, ApiSettings.appName, flat, mode.value) }) { it }) {
            is NetworkApiResult.Success -> NetworkApiResultWithoutData.Success
            is NetworkApiResult.Failure -> NetworkApiResultWithoutData.Failure(result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> NetworkApiResultWithoutData.ExceptionError(result.exception)
        }

    suspend fun loadStreamUrl(intercomId: Long): NetworkApiResult<String> =
        call({ api.fetchStream(intercomId, ApiSettings.appName) }) { stream ->
            // A relative address is taken from the API's own address.
            val url = stream.url.orEmpty()
            // This is standard relative resolution. "cams/5" is appended after the base path's
            // last slash, a path starting with "/" replaces the whole path, and an absolute
            // address is kept. If resolution returns null, the raw value is used.
            ApiSettings.baseUrl.toHttpUrl().resolve(url)?.toString() ?: url
        }

    /**
     * A missing camera flag counts as false, and a blank SIP contact becomes null, meaning the
     * intercom takes no calls.
     */
    private fun IntercomApiEntity.toItem() = IntercomItem(
        id = id,
        title = title.orEmpty(),
        address = address.orEmpty(),
        hasCamera = hasCamera == true,
        sipContact = sipContact?.takeIf { it.isNotBlank() },
    )
}

/** Runs a backend call off the main thread; a non-zero error or a missing data is a failure. */
internal suspend fun <T, R> call(request: suspend () -> Response<T>, map: (T) -> R): NetworkApiResult<R> =
    try {
        val response = withContext(Dispatchers.IO) { request() }
        val data = response.data
        // Success needs both error 0 and non-null data; error 0 with null data is a Failure that
        // carries the response's message.
        if (response.error != 0 || data == null) NetworkApiResult.Failure(response.message)
        else NetworkApiResult.Success(map(data))
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled caller is not reported as an
        // ExceptionError. Any other exception, including one thrown by map, becomes
        // ExceptionError.
        if (e is kotlinx.coroutines.CancellationException) throw e
        NetworkApiResult.ExceptionError(e)
    }
