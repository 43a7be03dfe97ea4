/*
 * Wraps the two PIN calls of a pass in cold flows. Each flow builds a Retrofit client from the
 * session's user and sends the session token, the pass id and the mode's type. Each one emits null
 * first so a collector can show progress. Every collect sends the request again.
 */
package app.velvilio

import api.requests.ApiClient
import app.verify.ApiSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.passes.PassCredentialApi

/**
 * The type sent with each PIN call; there is one mode, "pin".
 */
enum class PinMode(val type: String) { PIN("pin") }

/** The access PIN of one pass credential. */
interface PinApi {
    /**
     * Checks a PIN for one pass, sent as query parameters.
     */
    @POST("mypass/pin/verify")
    suspend fun verifyPin(@Query("clientId") clientId: String, @Query("token") token: String, @Query("passId") passId: Long, @Query("type") type: String, @Query("pin") pin: String): Response<PassCredentialApi>

    /**
     * Removes the pass's PIN with a DELETE on the same path.
     */
    @DELETE("mypass/pin")
    suspend fun resetPin(@Query("clientId") clientId: String, @Query("token") token: String, @Query("passId") passId: Long, @Query("type") type: String): Response<PassCredentialApi>
}

/** Each flow emits null while the call runs, then the backend's answer. */
object PinUseCases {
    /**
     * A new API instance is made for each flow run, from the session held at that moment.
     */
    private fun api(repo: ApiSession) = ApiClient.create(PinApi::class.java, repo.session())

    fun observePin(repo: ApiSession, accessId: Long, mode: PinMode): Flow<Response<PassCredentialApi>?> = flow {
        emit(null)
        // This flow sends the DELETE call; an exception from the request is thrown to the
        // collector after the null.
        emit(api(repo).resetPin("your-client-id", repo.session().token(), accessId, mode.type))
    }

    fun verifyPin(repo: ApiSession, accessId: Long, mode: PinMode, pin: String): Flow<Response<PassCredentialApi>?> = flow {
        emit(null)
        // The PIN is sent as a query parameter, along with the pass id and the mode.
        emit(api(repo).verifyPin("your-client-id", repo.session().token(), accessId, mode.type, pin))
    }
}
