/*
 * Holds a PantryApi client for the session and returns the shared ApiSettings object.
 */
package api.requests

import session.UserSession

class PantryRepository(session: UserSession) {
    val pantryApi: PantryApi = ApiClient.create(PantryApi::class.java, session)

    fun appConfig(): ApiSettings = ApiSettings
}
