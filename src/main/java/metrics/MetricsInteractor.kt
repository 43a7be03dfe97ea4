package metrics

import api.requests.ApiClient
import api.requests.MetricsApi
import api.requests.callApi
import auth.SessionStorage

/** Sends app-use metrics to the server. */
class MetricsInteractor(sessions: SessionStorage) {
    private val api = ApiClient.create(MetricsApi::class.java) { sessions.session() }

    /** Counts one more open-use-close cycle of the app for the user. */
    suspend fun logOpenCycleToServer() = callApi { api.logOpenCycle() }
}
