package api.requests

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** A ticket to the managing company; [chatId] is the chat its conversation runs in. */
data class Ticket(val id: Long, val text: String, val status: String, val files: List<String>, val chatId: String?, val isRead: Boolean)

/** A property the user gets receipts for, with its current debt. */
data class ReceiptObject(val id: Long, val address: String, val debt: Double)

/** Tickets, the company's commerce settings and the receipts by property. */
interface TicketsApi {
    @GET("tickets")
    suspend fun getTickets(): Response<List<Ticket>>

    /** Whether the user's company takes tickets in the app. */
    @GET("tickets/available")
    suspend fun ticketsAvailable(): Response<Boolean>

    /** Creates a ticket from [text] with the files [files] (names of the uploaded files). */
    @POST("tickets")
    suspend fun createTicket(@Query("text") text: String, @Query("files") files: List<String>): Response<Ticket>

    /** Marks the ticket read and returns it. */
    @POST("tickets/{id}/open")
    suspend fun openTicket(@Path("id") id: Long): Response<Ticket>

    /** Whether tickets are switched on in the commerce settings (of the object, or the company's when null). */
    @GET("commerce/tickets-enabled")
    suspend fun ticketsEnabled(@Query("objectId") objectId: Long?): Response<Boolean>

    @GET("receipts/objects")
    suspend fun receiptObjects(): Response<List<ReceiptObject>>
}
