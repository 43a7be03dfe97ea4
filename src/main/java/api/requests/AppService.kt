package api.requests

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.config.ConfigEntryApi

/**
 * An app's config: values sent under keys, each kept with its id and time. Keys that start with a
 * platform name and a dot ("android.minVersion") hold that platform's values.
 */
interface AppService {
    @POST("apps/{app}/config")
    suspend fun sendKeyValue(
        @Path("app") appName: String,
        @Query("key") key: String,
        @Query("value") value: String,
    ): Response<ConfigEntryApi>

    /** Removes the value with that id. */
    @DELETE("apps/{app}/config/{id}")
    suspend fun requestById(
        @Path("app") appName: String,
        @Path("id") id: Long,
    ): Response<ConfigEntryApi>

    @GET("apps/{app}/config")
    suspend fun fetchAll(@Path("app") appName: String): Response<List<ConfigEntryApi>>

    /** The platform's values (keys "android.…") for that API version and older. */
    @GET("apps/{app}/config/platform/{os}")
    suspend fun fetchAndroid(
        @Path("app") appName: String,
        @Path("os") os: String,
        @Query("version") version: Int,
    ): Response<List<ConfigEntryApi>>

    @GET("apps/{app}/config/{id}")
    suspend fun fetchById(
        @Path("app") appName: String,
        @Path("id") id: Long,
    ): Response<ConfigEntryApi>

    /** The latest value sent under the key. */
    @GET("apps/{app}/config/key/{key}")
    suspend fun fetchByKey(
        @Path("app") appName: String,
        @Path("key") key: String,
    ): Response<ConfigEntryApi>

    @GET("apps/{app}/config/key/{key}")
    suspend fun fetchKeyed(
        @Path("key") key: String,
        @Path("app") appName: String,
    ): Response<ConfigEntryApi>

    /** The values of no platform. */
    @GET("apps/{app}/config/default")
    suspend fun fetchDefault(@Path("app") appName: String): Response<List<ConfigEntryApi>>

    /** The newest value sent. */
    @GET("apps/{app}/config/head")
    suspend fun fetchHead(@Path("app") appName: String): Response<ConfigEntryApi>

    /** The latest value of each key, as a plain map. */
    @GET("apps/{app}/config/plain")
    suspend fun fetchPlain(@Path("app") appName: String): Response<Map<String, String>>

    /** How many values there are and when the last one came (0 when none). */
    @GET("apps/{app}/config/status")
    suspend fun fetchStatus(@Path("app") appName: String): Response<Map<String, Long>>

    /** The values sent under the key after the one with that id. */
    @GET("apps/{app}/config/since/{id}")
    suspend fun fetchIdKey(
        @Path("app") appName: String,
        @Path("id") id: Long,
        @Query("key") key: String,
    ): Response<List<ConfigEntryApi>>

    @GET("apps/{app}/config/since/{id}")
    suspend fun queryIdKey(
        @Path("app") appName: String,
        @Path("id") id: Long,
        @Query("key") key: String,
    ): Response<List<ConfigEntryApi>>

    /** The values sent under the key between the two times. */
    @GET("apps/{app}/config/range")
    suspend fun queryRange(
        @Path("app") appName: String,
        @Query("start") start: Long,
        @Query("end") end: Long,
        @Query("key") key: String,
    ): Response<List<ConfigEntryApi>>
}
