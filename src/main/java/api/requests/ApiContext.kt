package api.requests

import appdata.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.UserSession

/** The user's data service and profile calls. */
class ApiContext(private val session: UserSession) {
    private val apiService = ApiClient.create(ApiService::class.java, session)
    val profileApi: ProfileApi = ApiClient.create(ProfileApi::class.java, session)

    fun apiService(): ApiService = apiService

    fun session(): AppData = session

    /** Runs a profile call off the main thread. */
    suspend fun <T> callProfileApi(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }
}
