/*
 * Builds one AccountApi that sends the session's token with its requests, and hands out both.
 */
package api.requests

import session.UserSession

class AccountApiHolder(private val session: UserSession) {
    private val accountApi = ApiClient.create(AccountApi::class.java, session)

    fun accountApi(): AccountApi = accountApi

    fun session(): UserSession = session
}
