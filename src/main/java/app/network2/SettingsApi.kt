package app.network2

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** The user's settings, values under keys. */
interface SettingsApi {
    @GET("user-settings/item")
    suspend fun load(
        @Query("vendor") vendor: String,
        @Query("token") token: String,
        @Query("key") key: String,
    ): Response<SettingApi>

    /** The settings whose key contains [query], a page at a time (pages count from 1). */
    @GET("user-settings")
    suspend fun paged(
        @Query("vendor") vendor: String,
        @Query("token") token: String,
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<List<SettingApi>>

    /** Turns on the setting named [code] (its value becomes "1"). */
    @POST("user-settings")
    suspend fun update(
        @Query("vendor") vendor: String,
        @Query("token") token: String,
        @Query("code") code: String,
    ): Response<SettingApi>
}
