package mainscreendata

import api.requests.ApiClient
import api.requests.MainScreenApi
import api.requests.callApi
import auth.SessionStorage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.HttpCallRequest
import ru.evdalio.network.entity.NetworkApiResult

/** The main screen's server-defined widgets. */
class MainScreenInteractor(val sessions: SessionStorage) {
    private val api = ApiClient.create(MainScreenApi::class.java) { sessions.session() }

    /** Sends the request of an HTTP-call button as the signed-in user; its body goes as JSON. */
    suspend fun call(request: HttpCallRequest): NetworkApiResult<Any> {
        val body = request.body.orEmpty().toRequestBody("application/json".toMediaType())
        return when (request.method.uppercase()) {
            "GET" -> callApi { api.httpGet(request.url) }
            "PUT" -> callApi { api.httpPut(request.url, body) }
            "DELETE" -> callApi { api.httpDelete(request.url, body) }
            else -> callApi { api.httpPost(request.url, body) }
        }
    }
}
