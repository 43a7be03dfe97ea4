package api.requests

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.response.Response

/**
 * Runs one call off the main thread and reads its envelope: data with error 0 is a Success, any
 * other answer a Failure with the server's message; a thrown exception (no connection, HTTP 401)
 * becomes an ExceptionError.
 */
internal suspend fun <T> callApi(call: suspend () -> Response<T>): NetworkApiResult<T> = withContext(Dispatchers.IO) {
    try {
        val response = call()
        val data = response.data
        if (response.error == 0 && data != null) NetworkApiResult.Success(data)
        else NetworkApiResult.Failure(response.message)
    } catch (e: Exception) {
        NetworkApiResult.ExceptionError(e)
    }
}
