/*
 * Calls the API service once with a label, a fixed app name and platform, an offset and an
 * optional limit, and turns the reply or any exception into a NetworkApiResult.
 */
package app.network

import androidx.lifecycle.Y_2

import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.response.Response

class RequestLambda(
    private val provider: ApiServiceProvider,
    private val label: String,
    private val offset: Long,
    private val limit: Long?
) {

    private val appName = "northmiza"
    private val platform = "android"

    suspend fun run(): NetworkApiResult<FeedsOptionResponse> {
        return try {
            val response = provider.apiService().request(label, appName, platform, offset, limit)
            val data = response.data
            // Success needs both a zero error code and non-null data; any other reply becomes a
            // Failure carrying the response message.
            if (response.error == 0 && data != null)
                NetworkApiResult.Success(data)
            else
                NetworkApiResult.Failure(response.message)
        } catch (e: Exception) {
            Y_2.exceptionResult(e)
        }
    }
}
