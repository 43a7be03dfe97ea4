package api.requests

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.pantry.PantryInfoApi
import ru.evdalio.profile.data.entity.response.parking.AttachVehicleParkingBody
import ru.evdalio.profile.data.entity.response.parking.ParkingApi
import ru.evdalio.profile.data.entity.response.vehicles.VehicleApi

/** The user's account: vehicles, their parking places, pantries. */
interface AccountApi {
    @GET("vehicles")
    suspend fun listVehicles(
        @Query("vk") vk: String,
        @Query("os") os: String,
        @Query("ownerId") ownerId: Long,
        @Query("top") top: Int,
    ): Response<List<VehicleApi>>

    @GET("vehicles/item")
    suspend fun getVehicle(
        @Query("vk") vk: String,
        @Query("os") os: String,
        @Query("vehicleId") vehicleId: Long,
    ): Response<VehicleApi>

    /** The user's vehicles whose field [key] ("plate", "brand", "vin" …) equals [value]. */
    @GET("vehicles/find")
    suspend fun fetchByPair(
        @Query("key") key: String,
        @Query("value") value: String,
        @Query("vk") vk: String,
    ): Response<List<VehicleApi>>

    /** Deletes the vehicle unless it was changed after [timestamp] (ms). */
    @DELETE("vehicles/{itemId}")
    suspend fun deleteById(
        @Path("itemId") itemId: String,
        @Query("timestamp") timestamp: Long,
        @Query("vk") vk: String,
    ): Response<VehicleApi>

    /** The parking places the vehicle may take: the free ones and its own. */
    @GET("vehicles/{vehicleId}/parking")
    suspend fun loadParking(
        @Path("vehicleId") vehicleId: String,
        @Query("platform") platform: Int,
        @Query("vk") vk: String,
        @Query("os") os: String,
    ): Response<List<ParkingApi>>

    @POST("parking/attach")
    suspend fun attachParking(
        @Body body: AttachVehicleParkingBody,
        @Query("vk") vk: String,
    ): Response<ParkingApi>

    @GET("pantries/item")
    suspend fun getProfileDetail(
        @Query("token") token: String,
        @Query("pantryId") pantryId: String,
        @Query("vk") vk: String,
    ): Response<PantryInfoApi>
}
