package api.requests

import appdata.AppData
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.network.entity.response.Response
import session.UserSession

class ProfileSessionHolder(session: UserSession) {
    val profileApi: ProfileApi = ApiClient.create(ProfileApi::class.java, session)
    val appData: AppData = session

    /** Runs the call off the main thread and turns its answer into a NetworkApiResult. */
    suspend fun <T> callProfileApi(call: suspend () -> Response<T>): NetworkApiResult<T> = callApi(call)
}
