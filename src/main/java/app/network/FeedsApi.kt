package app.network

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

interface FeedsApi {
    /** The feed's items, newest first, from [offset] on; all of them when [limit] is null. */
    @GET("feeds/{label}")
    suspend fun request(
        @Path("label") label: String,
        @Query("app") appName: String,
        @Query("platform") platform: String,
        @Query("offset") offset: Long,
        @Query("limit") limit: Long?,
    ): Response<FeedsOptionResponse>
}
