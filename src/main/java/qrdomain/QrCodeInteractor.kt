package qrdomain

import api.requests.ApiClient
import api.requests.callApi
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.response.Response
import session.UserSession

/** A scanned QR code the backend took: the code and what it stands for. */
data class QrCodePost(val code: String, val title: String)

interface QrCodeApi {
    /** Posts the text of a scanned QR code; an unknown code is refused. */
    @POST("qr/post")
    suspend fun post(@Query("code") code: String): Response<QrCodePost>
}

/** Posts scanned QR codes to the backend. */
class QrCodeInteractor(session: UserSession) {
    private val api = ApiClient.create(QrCodeApi::class.java, session)

    suspend fun postQrCode(code: String): NetworkApiResult<QrCodePost> = callApi { api.post(code) }
}
