package app.verify

import api.requests.ApiClient
import session.UserSession

/** The pass credential calls of the signed-in user. */
class ApiSession(private val session: UserSession) {
    val myPassApi: MyPassApi = ApiClient.create(MyPassApi::class.java, session)
    private val client = ApiClient.create(VerifyApi::class.java, session)

    fun client(): VerifyApi = client

    fun session(): UserSession = session
}
