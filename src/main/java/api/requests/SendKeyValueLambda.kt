/*
 * Sends the key and value under the app name through the service's sendKeyValue, and reports the
 * outcome as a NetworkApiResult<Unit> with no data on success.
 */
package api.requests

import androidx.lifecycle.Y_2
import ru.evdalio.network.entity.NetworkApiResult

class SendKeyValueLambda(
    private val client: ApiRepository,
    private val key: String,
    private val value: String
) {

    suspend operator fun invoke(): NetworkApiResult<Unit> {
        return try {
            val response = client.service().sendKeyValue(
                client.settings().appName, key, value
            )

            // The response's error code alone decides the result: 0 gives Success(Unit), and any
            // other value, say 5, gives Failure.
            if (response.error == 0) {
                NetworkApiResult.Success(Unit)
            } else {
                // Only the message is kept, so the numeric error code does not reach the caller.
                NetworkApiResult.Failure(response.message)
            }
        } catch (cause: Exception) {
            // Exceptions never propagate; Y_2.exceptionResult turns them into the returned result.
            Y_2.exceptionResult(cause)
        }
    }
}
