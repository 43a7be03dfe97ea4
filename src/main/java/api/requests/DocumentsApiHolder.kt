/*
 * Builds one DocumentsApi client for the session when made, then hands out it and the session.
 */
package api.requests

import appdata.AppData
import session.UserSession

class DocumentsApiHolder(private val session: UserSession) {
    private val documentsApi = ApiClient.create(DocumentsApi::class.java, session)

    fun documentsApi(): DocumentsApi = documentsApi

    fun userSession(): AppData = session
}
