/*
 * Calls the service's requestById with the app name and id, and wraps the outcome in a
 * NetworkApiResult<Unit> that carries no data on success.
 */
package api.requests

import androidx.lifecycle.Y_2
import ru.evdalio.network.entity.NetworkApiResult

class RequestByIdLambda(
    private val client: ApiRepository,
    private val id: Long
) {
    suspend operator fun invoke(): NetworkApiResult<Unit> {
        return try {
            val response = client.service().requestById(
                client.settings().appName, id
            )

            // Only an error code of exactly 0 counts as success; any other code, for example 3,
            // yields Failure carrying response.message.
            if (response.error == 0) {
                NetworkApiResult.Success(Unit)
            } else {
                NetworkApiResult.Failure(response.message)
            }
        } catch (cause: Exception) {
            // Any thrown Exception is handed to Y_2.exceptionResult instead of escaping.
            Y_2.exceptionResult(cause)
        }
    }
}
