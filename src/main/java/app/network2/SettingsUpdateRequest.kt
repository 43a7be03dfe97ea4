/*
 * Sends a settings code and turns the reply into a Boolean result rather than the raw response.
 */
package app.network2

import ru.evdalio.network.entity.NetworkApiResult

class SettingsUpdateRequest(
    private val repository: SettingsRepository,
    private val code: String,
) {
    suspend operator fun invoke(): NetworkApiResult<Boolean> = try {
        val response = repository.settingsApi.update(
            vendor = "northmiza",
            token = repository.session().token(),
            code = code,
        )
        // An error value of 0 means success; any other value gives a failure carrying the response
        // message.
        if (response.error == 0) NetworkApiResult.Success(true)
        else NetworkApiResult.Failure(response.message)
    } catch (ex: Exception) {
        // Exceptions from the token lookup or the call are caught, so callers get a result instead
        // of a throw.
        androidx.lifecycle.Y_2.exceptionResult(ex)
    }
}
