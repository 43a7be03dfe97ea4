package myrentremote

import rent.RentAreaType
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** A time slot of a space; [free] until someone books it. */
data class RentSlot(val id: Long, val from: String, val to: String, val free: Boolean)

/** A space to rent on [date], by the slot at [pricePerSlot]. */
data class RentArea(val id: Long, val typeId: Long, val title: String, val date: String, val pricePerSlot: Int, val slots: List<RentSlot>)

/** A booking of contiguous slots; [price] = slots × the area's price per slot; status 2 booked, 7 cancelled. */
data class RentBooking(val id: Long, val areaId: Long, val title: String, val slotIds: List<Long>, val price: Int, val status: Int)

/** The backend's rent of spaces. */
interface MyRentApi {
    @GET("rent/area-types")
    suspend fun areaTypes(): Response<List<RentAreaType>>

    /** The areas of the [typeIds] (all when empty) on [date] (any when null) at most [maxPrice] a slot. */
    @GET("rent/areas")
    suspend fun areas(
        @Query("typeId") typeIds: List<Long>,
        @Query("date") date: String?,
        @Query("maxPrice") maxPrice: Int?,
    ): Response<List<RentArea>>

    @GET("rent/bookings")
    suspend fun bookings(): Response<List<RentBooking>>

    @POST("rent/bookings")
    suspend fun book(@Query("areaId") areaId: Long, @Query("slotId") slotIds: List<Long>): Response<RentBooking>

    @POST("rent/bookings/{id}/cancel")
    suspend fun cancel(@Path("id") id: Long): Response<RentBooking>

    /** Books a cancelled booking's slots again. */
    @POST("rent/bookings/{id}/repeat")
    suspend fun repeat(@Path("id") id: Long): Response<RentBooking>
}
