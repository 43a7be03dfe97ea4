package receipts

import retrofit2.http.GET
import retrofit2.http.Path
import ru.evdalio.network.entity.response.Response

interface UniserviceApi {
    /** The resource company's receipt; data null when the company has no data for it. */
    @GET("receipts/uniservice/{id}")
    suspend fun receipt(@Path("id") id: String): Response<UniserviceReceipt>
}
