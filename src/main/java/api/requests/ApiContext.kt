package api.requests

import appdata.AppData
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.response.Response
import session.UserSession

/** The user's data service and profile calls. */
class ApiContext(private val session: UserSession) {
    private val apiService = ApiClient.create(ApiService::class.java, session)
    val profileApi: ProfileApi = ApiClient.create(ProfileApi::class.java, session)

    fun apiService(): ApiService = apiService

    fun session(): AppData = session

    /** Runs the call off the main thread and turns its answer into a NetworkApiResult. */
    suspend fun <T> callProfileApi(call: suspend () -> Response<T>): NetworkApiResult<T> = callApi(call)
}
