package marketremote

import api.requests.callApi
import marketapi.MarketApi
import network.ResponseHandler
import ru.evdalio.network.entity.response.Response
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The market calls to the backend, each as a NetworkApiResult; the app component sets [api], [coroutineContext] and [responseHandler]. */
class MarketRemoteDataSource {
    lateinit var api: MarketApi
    lateinit var coroutineContext: CoroutineContext
    lateinit var responseHandler: ResponseHandler

    suspend fun <T> call(request: suspend MarketApi.() -> Response<T>) = withContext(coroutineContext) { callApi { api.request() } }
}
