package api.requests

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.pantry.PantryInfoApi

/** A user with access to a pantry; [owner] for the one who owns it. */
data class PantryResidentApi(val userId: Long, val login: String, val owner: Boolean)

/** Who may enter a pantry. */
interface PantryResidentsApi {
    @GET("pantries/item")
    suspend fun loadPantry(@Query("pantryId") pantryId: String, @Query("vk") vk: String): Response<PantryInfoApi>

    @GET("pantries/residents")
    suspend fun loadResidents(@Query("pantryId") pantryId: Long): Response<List<PantryResidentApi>>

    /** The owner takes the resident's access away. */
    @DELETE("pantries/residents")
    suspend fun detachResident(@Query("pantryId") pantryId: Long, @Query("userId") userId: Long): Response<PantryInfoApi>
}
