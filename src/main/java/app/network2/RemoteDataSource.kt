/*
 * Builds the NorthmizaApi client once, at construction, from the session; the getters hand both
 * out.
 */
package app.network2

import api.requests.ApiClient
import session.UserSession

class RemoteDataSource(private val session: UserSession) {
    private val northmizaApi = ApiClient.create(NorthmizaApi::class.java, session)

    fun northmizaApi(): NorthmizaApi = northmizaApi

    fun session(): UserSession = session
}
