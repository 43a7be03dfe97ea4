/*
 * Builds one FeedsApi service through ApiClient with the session and returns it on request.
 */
package app.network

import api.requests.ApiClient
import session.UserSession

class ApiServiceProvider(session: UserSession) {
    private val apiService = ApiClient.create(FeedsApi::class.java, session)

    fun apiService(): FeedsApi = apiService
}
