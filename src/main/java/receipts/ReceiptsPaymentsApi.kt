package receipts

import accruals.CategoryDto
import payment.PaymentItem
import payment.PaymentLink
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** Accruals of a property account and their payment through the payment page. */
interface ReceiptsPaymentsApi {
    @GET("receipts/accruals")
    suspend fun accruals(@Query("accountId") accountId: Long): Response<List<CategoryDto>>

    /** Opens a payment of the given accruals; it is paid on the page of the answer's url. */
    @POST("receipts/accruals/pay")
    suspend fun pay(@Query("accountId") accountId: Long, @Body items: List<PaymentItem>): Response<PaymentLink>

    /** The user's payments, the newest first. */
    @GET("receipts/payments")
    suspend fun payments(): Response<List<PaymentLink>>

    @GET("receipts/payments/{id}")
    suspend fun payment(@Path("id") id: Long): Response<PaymentLink>

    /** Opens a payment of [amount] towards the property's debt. */
    @POST("receipts/objects/{id}/pay")
    suspend fun payObject(@Path("id") objectId: Long, @Query("amount") amount: Double): Response<PaymentLink>
}
