package api.requests

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.pantry.PantryInfoApi

/** The user's pantries (storage rooms): one of each type per user. */
interface PantryApi {
    @POST("pantries")
    suspend fun createPantry(
        @Query("token") token: String,
        @Query("name") name: String,
        @Query("vk") vk: String,
        @Query("type") type: String,
    ): Response<PantryInfoApi>

    /** Renames the user's pantry of that type. */
    @PUT("pantries")
    suspend fun updatePantry(
        @Query("token") token: String,
        @Query("name") name: String,
        @Query("vk") vk: String,
        @Query("type") type: String,
    ): Response<PantryInfoApi>

    /** The pantries the user owns or may enter, a page at a time (pages count from 1). */
    @GET("pantries")
    suspend fun getPantryPage(
        @Query("token") token: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("vk") vk: String,
        @Query("os") os: String,
    ): Response<List<PantryInfoApi>>

    /** The pantries of that type owned by the user [userId]. */
    @GET("pantries/user")
    suspend fun getPantryList(
        @Query("vk") vk: String,
        @Query("os") os: String,
        @Query("userId") userId: Long,
        @Query("type") type: String,
    ): Response<List<PantryInfoApi>>
}
