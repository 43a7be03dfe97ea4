package receipts

import payment.PaymentLink
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

interface UniserviceApi {
    /** The resource company's receipt; data null when the company has no data for it. */
    @GET("receipts/uniservice/{id}")
    suspend fun receipt(@Path("id") id: String): Response<UniserviceReceipt>

    /** The user's receipts of personal account [account] (all of them when blank). */
    @GET("receipts/uniservice")
    suspend fun receipts(@Query("account") account: String): Response<List<UniserviceReceipt>>

    /** A payment of the sum due on receipt [id]: the link to its payment page. */
    @POST("receipts/uniservice/{id}/pay")
    suspend fun pay(@Path("id") id: String): Response<PaymentLink>
}
