/*
 * Retrofit declarations for posting a new pass credential. Both methods post to the same path and
 * differ only in the parameters they send.
 */
package app.verify

import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.passes.PassCredentialApi

/** Submits a new pass credential of the user's. */
interface VerifyApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so only the fields the
     * credential has are sent.
     */
    @POST("mypass")
    suspend fun submit(
        @Query("clientId") clientId: String,
        @Query("token") token: String,
        @Query("type") type: String,
        @Query("title") title: String?,
        @Query("value") value: String?,
        @Query("image") image: String?,
        @Query("fingerIndex") fingerIndex: Int?,
        @Query("template") template: String?,
        @Query("code") code: String?,
        @Query("status") status: Int?,
    ): Response<PassCredentialApi>

    /**
     * A shorter form that sends only the type and one value.
     */
    @POST("mypass")
    suspend fun submitUniversal(
        @Query("clientId") clientId: String,
        @Query("token") token: String,
        @Query("type") type: String,
        @Query("value") value: String,
    ): Response<PassCredentialApi>
}
