/*
 * Creates a SettingsApi client for the session once and exposes it with that session.
 */
package app.network2

import api.requests.ApiClient
import session.UserSession

class SettingsRepository(private val session: UserSession) {
    val settingsApi: SettingsApi = ApiClient.create(SettingsApi::class.java, session)

    fun session(): UserSession = session
}
