/*
 * Retrofit interface for ordering a guest pass from query parameters and reading one pass back by
 * id. Both calls take the same clientServer and userId pair as GuestPassApi.
 */
package app.guestpass

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.guestPasses.data.entity.response.GuestPassResponseApi
import ru.evdalio.network.entity.response.Response

/** Ordering one guest pass and reading it back. */
interface GuestPassApiUtils {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a pass without fromDate or
     * toDate is sent without those keys.
     */
    @POST("guest-passes")
    suspend fun createGuestPass(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("fromDate") fromDate: Long?,
        @Query("toDate") toDate: Long?,
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String,
        @Query("phone") phone: String,
        @Query("email") email: String,
    ): Response<GuestPassResponseApi>

    /**
     * Reads back one pass, for example the one createGuestPass returned.
     */
    @GET("guest-passes/item")
    suspend fun loadGuestPass(
        @Query("clientServer") clientServer: String,
        @Query("userId") userId: Long,
        @Query("id") guestPassId: Long,
    ): Response<GuestPassResponseApi>
}
