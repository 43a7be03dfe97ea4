package countersapi

import request.CounterRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.counters.CounterApi

/** The user's meters and their readings. */
interface CountersApi {
    @GET("counters")
    suspend fun fetchCounters(
        @Query("vk") vk: String,
        @Query("token") token: String,
    ): Response<List<CounterApi>>

    /** Adds a reading to the counter (the counter is made on its first reading). */
    @POST("counters")
    suspend fun updateCounters(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Body request: CounterRequest,
    ): Response<CounterApi>

    /**
     * The counter's readings taken between the two times whose values lie between [filterStart]
     * and [filterEnd] (an empty bound is open).
     */
    @GET("counters/readings")
    suspend fun submitCounters(
        @Query("vk") vk: String,
        @Query("token") token: String,
        @Query("code") counterCode: String,
        @Query("from") fromTime: Long,
        @Query("to") toTime: Long,
        @Query("min") filterStart: String,
        @Query("max") filterEnd: String,
    ): Response<CounterApi>

    /** Deletes all the user's counters and readings. */
    @DELETE("counters")
    suspend fun resetCounters(
        @Query("vk") vk: String,
        @Query("token") token: String,
    ): Response<List<CounterApi>>
}
