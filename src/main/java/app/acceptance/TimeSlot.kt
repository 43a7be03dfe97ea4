package app.acceptance

import api.requests.ApiClient
import api.requests.callApi
import auth.SessionStorage
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.evdalio.network.entity.response.Response

/** An inspection time slot; [status] as the server gives it (see model.TimeSlotSelection). */
data class TimeSlot(val id: Long, val start: String, val status: String)

/** The buyer's booked slot, "booked" until confirmed ("confirmed"). */
data class AcceptanceBooking(val timeSlotId: Long?, val start: String, val status: String)

/** The flat to accept, the slots and the buyer's booking, if any. */
data class AcceptanceInfo(val `object`: String, val slots: List<TimeSlot>, val booking: AcceptanceBooking?)

/** The acceptance of a new flat by its buyer. */
interface AcceptanceApi {
    @GET("acceptance")
    suspend fun info(): Response<AcceptanceInfo>

    @POST("acceptance/book")
    suspend fun book(@Body body: Map<String, Long>): Response<AcceptanceBooking>

    @POST("acceptance/confirm")
    suspend fun confirm(): Response<AcceptanceBooking>
}

class AcceptanceInteractor(sessions: SessionStorage) {
    private val api = ApiClient.create(AcceptanceApi::class.java) { sessions.session() }

    suspend fun load() = callApi { api.info() }

    suspend fun book(slotId: Long) = callApi { api.book(mapOf("slotId" to slotId)) }

    suspend fun confirm() = callApi { api.confirm() }
}
