/*
 * Builds both guest-pass Retrofit interfaces once through ApiClient with the session, and hands
 * out that session as AppData.
 */
package app.guestpass

import api.requests.ApiClient
import appdata.AppData
import session.UserSession

class GuestPassRepository(private val session: UserSession) {
    private val api = ApiClient.create(GuestPassApi::class.java, session)
    val apiUtils: GuestPassApiUtils = ApiClient.create(GuestPassApiUtils::class.java, session)

    fun api(): GuestPassApi = api

    fun session(): AppData = session
}
