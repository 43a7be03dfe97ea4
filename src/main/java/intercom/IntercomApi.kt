package intercom

import com.google.gson.annotations.SerializedName
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** The intercoms of the user's buildings: list, door opening, camera stream. */
interface IntercomApi {
    @GET("intercoms")
    suspend fun fetchIntercoms(@Query("vk") vk: String): Response<List<IntercomApiEntity>>

    /** Opens the intercom's door, for [flat] when the user has several in the building. */
    @POST("intercoms/{intercomId}/open")
    suspend fun openDoor(
        @Path("intercomId") intercomId: Long,
        @Query("vk") vk: String,
        @Query("flat") flat: String?,
        @Query("mode") mode: String,
    ): Response<DoorOpeningApiEntity>

    /** A fresh address of the intercom camera's live stream. */
    @GET("intercoms/{intercomId}/stream")
    suspend fun fetchStream(
        @Path("intercomId") intercomId: Long,
        @Query("vk") vk: String,
    ): Response<IntercomStreamApiEntity>
}

data class IntercomApiEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("has_camera") val hasCamera: Boolean?,
    @SerializedName("sip_contact") val sipContact: String?,
)

data class DoorOpeningApiEntity(
    @SerializedName("intercom_id") val intercomId: Long,
    @SerializedName("opened_at") val openedAt: Long,
)

data class IntercomStreamApiEntity(
    @SerializedName("url") val url: String?,
)
