/*
 * Retrofit declarations for the user's pass credentials: list them, fetch one by id and delete
 * one. Each call sends the client id and the session token as query parameters and returns the
 * backend's Response wrapper.
 */
package app.verify

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.passes.PassCredentialApi

/** The user's pass credentials. */
interface MyPassApi {
    @GET("mypass")
    suspend fun fetchPasses(
        @Query("clientId") clientId: String,
        @Query("token") token: String,
    ): Response<List<PassCredentialApi>>

    /**
     * One credential, chosen by its passId.
     */
    @GET("mypass/item")
    suspend fun fetchPassById(
        @Query("clientId") clientId: String,
        @Query("token") token: String,
        @Query("passId") passId: Long,
    ): Response<PassCredentialApi>

    /**
     * DELETE on the list path; the pass is chosen by its passId.
     */
    @DELETE("mypass")
    suspend fun deletePassById(
        @Query("clientId") clientId: String,
        @Query("token") token: String,
        @Query("passId") passId: Long,
    ): Response<PassCredentialApi>
}
