/*
 * Builds one DocumentsApi client for the session when made and hands out it and the UserSession
 * itself.
 */
package api.requests

import session.UserSession

class ServiceHolderC(private val session: UserSession) {
    private val documentsApi = ApiClient.create(DocumentsApi::class.java, session)

    fun documentsApi(): DocumentsApi = documentsApi

    fun session(): UserSession = session
}
