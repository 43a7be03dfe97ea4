package api.requests

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.documents.DocumentApi
import ru.evdalio.profile.data.entity.response.profile.ProfileInfoApi
import ru.evdalio.profile.data.entity.response.records.RecordApi
import ru.evdalio.profile.data.entity.response.vehicles.VehicleApi

/**
 * The user's data service: the app's config and the user's settings, profile, records, documents
 * and vehicles. A record is a timestamped payload kept under an id of the app's choosing.
 */
interface ApiService {
    /** The config values stored for the app [vk], by key. */
    @GET("config")
    suspend fun fetchConfig(@Query("vk") vk: String): Response<Map<String, String>>

    /** The user's settings flags, by name. */
    @GET("settings")
    suspend fun fetchSettings(@Query("vk") vk: String): Response<Map<String, Boolean>>

    @GET("profile")
    suspend fun fetchUser(@Query("vk") vk: String): Response<ProfileInfoApi>

    @PUT("records")
    suspend fun updateRecord(
        @Query("vk") vk: String,
        @Query("recordId") recordId: String,
        @Query("timestamp") timestamp: Long,
        @Query("payload") payload: String,
    ): Response<RecordApi>

    @GET("records/item")
    suspend fun fetchItem(
        @Query("vk") vk: String,
        @Query("itemId") itemId: Long,
    ): Response<RecordApi>

    /** Records from [startTime] on whose day of month (UTC) lies between [fromDay] and [toDay], where given. */
    @GET("records")
    suspend fun fetchRange(
        @Query("vk") vk: String,
        @Query("start") startTime: Long,
        @Query("fromDay") fromDay: Int?,
        @Query("toDay") toDay: Int?,
    ): Response<List<RecordApi>>

    /** The records with the given ids between the two times, summed up as the metric [metric] ("count", "sum", "min", "max") of their numeric payloads, under [name]. */
    @GET("records/metrics")
    suspend fun queryByIds(
        @Query("vk") vk: String,
        @Query("start") startTime: Long,
        @Query("end") endTime: Long,
        @Query("metric") metric: String,
        @Query("ids") ids: Array<Int>,
        @Query("name") name: String,
    ): Response<JsonObject>

    @POST("documents")
    suspend fun saveDocument(
        @Query("vk") vk: String,
        @Query("sessionId") sessionId: String,
        @Query("userId") userId: Long,
        @Query("name") name: String,
        @Query("fileId") fileId: String,
        @Query("purpose") purpose: String,
    ): Response<DocumentApi>

    /** Adds the vehicle, or changes it when [vehicleId] names one of the user's vehicles. */
    @POST("vehicles")
    suspend fun submitDocument(
        @Query("vk") vk: String,
        @Query("vehicleId") vehicleId: String,
        @Query("plate") plate: String,
        @Query("brand") brand: String,
        @Query("model") model: String,
        @Query("color") color: String,
        @Query("region") region: String,
        @Query("vin") vin: String,
    ): Response<VehicleApi>
}
