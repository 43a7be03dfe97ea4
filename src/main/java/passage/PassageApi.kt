/*
 * Declares the Retrofit endpoints for passage points: one that lists them and one that opens a
 * single point. Both send the app name as the vk query. The entities read the server's JSON by
 * their Gson names, and fields the server may leave out are nullable.
 */
package passage

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** The passage points (gates, barriers, turnstiles) of the user's buildings. */
interface PassageApi {
    @GET("passage-points")
    suspend fun fetchPassagePoints(@Query("vk") vk: String): Response<List<PassagePointApiEntity>>

    /**
     * The point id goes into the path. The response reports which point was opened and when.
     */
    @POST("passage-points/{pointId}/open")
    suspend fun openPassagePoint(
        @Path("pointId") pointId: Long,
        @Query("vk") vk: String,
    ): Response<PassageOpeningApiEntity>
}

/**
 * start_time and end_time may be absent; PassageInteractor maps a missing one to 0.
 */
data class PassagePointApiEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("owners") val owners: List<PassagePointOwnerApiEntity>?,
    @SerializedName("start_time") val startTime: Long?,
    @SerializedName("end_time") val endTime: Long?,
)

data class PassagePointOwnerApiEntity(@SerializedName("name") val name: String?)

data class PassageOpeningApiEntity(
    @SerializedName("point_id") val pointId: Long,
    @SerializedName("opened_at") val openedAt: Long,
)
