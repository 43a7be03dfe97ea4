package session

import appdata.AppData

/**
 * The signed-in user's backend session (the code also calls it auth.UserSession and
 * app.guestpass.UserSession). [token] is the API token that the OkHttp client sends with every
 * call and that some calls pass themselves; [login] gives the id of the login session, sent as
 * sessionId; [companyId] is the company the user works for as an employee.
 */
class UserSession(
    private val token: String,
    private val sessionId: String,
    private val userId: Long,
    val companyId: String,
) : AppData {
    fun token(): String = token

    fun sessionId(): String = sessionId

    fun login(): String = sessionId

    fun userId(): Long = userId
}
