package api.requests

import appdata.AppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.UserSession

class ProfileSessionHolder(session: UserSession) {
    val profileApi: ProfileApi = ApiClient.create(ProfileApi::class.java, session)
    val appData: AppData = session

    /** Runs a profile call off the main thread. */
    suspend fun <T> callProfileApi(call: suspend () -> T): T = withContext(Dispatchers.IO) { call() }
}
