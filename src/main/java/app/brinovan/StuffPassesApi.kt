package app.brinovan

import app.brinovan.api.PassActionTypesResponse
import app.brinovan.api.PassBuildingsResponse
import app.brinovan.api.PassCreateApi
import app.brinovan.api.PassDetailsItemApi
import app.brinovan.api.PassItemsListResponse
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.evdalio.network.entity.response.Response

/** The staff and goods passes a user orders at the business centre. */
interface StuffPassesApi {
    @GET("stuff-passes")
    suspend fun fetchPasses(): Response<PassItemsListResponse>

    @GET("stuff-passes/{id}")
    suspend fun fetchDetails(@Path("id") id: Long): Response<List<PassDetailsItemApi>>

    @GET("stuff-passes/action-types")
    suspend fun fetchActionTypes(): Response<PassActionTypesResponse>

    @GET("stuff-passes/buildings")
    suspend fun fetchBuildings(): Response<PassBuildingsResponse>

    @POST("stuff-passes")
    suspend fun createPass(@Body body: StuffPassCreateBody): Response<PassCreateApi>
}

/** A new pass: who brings or takes out what, where, and when (times as "yyyy-MM-dd HH:mm"). */
data class StuffPassCreateBody(
    @SerializedName("full_name") val fullName: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("action_type_id") val actionTypeId: Long,
    @SerializedName("building_id") val buildingId: Long,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("finish_time") val finishTime: String,
)
