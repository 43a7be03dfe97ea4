/*
 * Retrofit interface over the guest-pass endpoints, implemented by ApiClient in
 * GuestPassRepository. Most calls identify the user by the clientServer and userId query
 * parameters, while edit and delete send a request object as the body instead. Every call suspends
 * and returns the backend's Response wrapper around an API entity, so callers run it in a
 * coroutine and unwrap the result themselves.
 */
package app.guestpass

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.evdalio.guestPasses.data.entity.request.GuestPassDeleteRequestApi
import ru.evdalio.guestPasses.data.entity.request.GuestPassEditRequestApi
import ru.evdalio.guestPasses.data.entity.response.GuestPassChoicesApi
import ru.evdalio.guestPasses.data.entity.response.GuestPassResponseApi
import ru.evdalio.guestPasses.data.entity.response.GuestPassStrategyTypeApi
import ru.evdalio.guestPasses.data.entity.response.GuestPassStrategyTypesResponseApi
import ru.evdalio.network.entity.response.Response

/** The guest passes a user orders for visitors. */
interface GuestPassApi {
    /**
     * The pass types offered to this user, as one response object rather than a bare list.
     */
    @GET("guest-passes/types")
    suspend fun fetchGuestPassTypes(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
    ): Response<GuestPassStrategyTypesResponseApi>

    /**
     * All of the user's passes in one unpaged list; loadGuestPasses is the paged form of the same
     * data.
     */
    @GET("guest-passes")
    suspend fun fetchGuestPasses(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
    ): Response<List<GuestPassResponseApi>>

    /** The user's active (1) or inactive (0) passes, a page at a time (pages count from 1). */
    @GET("guest-passes/paged")
    suspend fun loadGuestPasses(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("active") active: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<List<GuestPassResponseApi>>

    /**
     * Cancels the pass with id passId, named only by query parameters, and answers with a single
     * pass entity.
     */
    @POST("guest-passes/cancel")
    suspend fun cancelGuestPass(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("id") passId: Long,
    ): Response<GuestPassResponseApi>

    /**
     * Takes the same parameters as cancelGuestPass on its own path, and also answers with a single
     * pass entity.
     */
    @POST("guest-passes/revoke")
    suspend fun revokeGuestPass(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("id") passId: Long,
    ): Response<GuestPassResponseApi>

    /** Sends the pass [guestId] to the guest's phone. */
    @POST("guest-passes/send")
    suspend fun sendGuestPass(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("phone") guestPhone: String,
        @Query("guestId") guestId: String,
    ): Response<GuestPassResponseApi>

    /** Sets the pass's status (kept when null) and comment. */
    @PUT("guest-passes/status")
    suspend fun updateGuestPass(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("status") status: Int?,
        @Query("comment") comment: String,
        @Query("passId") passId: Long?,
    ): Response<GuestPassResponseApi>

    /**
     * Unlike the query-based calls, the whole edit is sent as the request body, so the user must
     * be identified inside GuestPassEditRequestApi.
     */
    @PUT("guest-passes")
    suspend fun editGuestPass(@Body request: GuestPassEditRequestApi): Response<GuestPassResponseApi>

    /**
     * Deletion goes out as a POST with a body, not as an HTTP DELETE.
     */
    @POST("guest-passes/delete")
    suspend fun deleteGuestPass(@Body request: GuestPassDeleteRequestApi): Response<GuestPassResponseApi>

    /** The create form's choice lists (guest types, documents, vehicle categories, loading zones). */
    @GET("guest-passes/choices")
    suspend fun fetchGuestPassChoices(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
    ): Response<GuestPassChoicesApi>

    /** The enterprises a pass can be ordered to whose title holds [query]. */
    @GET("guest-passes/enterprises")
    suspend fun searchEnterprises(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("query") query: String,
    ): Response<List<GuestPassStrategyTypeApi>>
}
