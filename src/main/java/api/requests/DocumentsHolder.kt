/*
 * Holds a DocumentsApi client built for the session, and that session as AppData.
 */
package api.requests

import appdata.AppData
import session.UserSession

class DocumentsHolder(session: UserSession) {
    val documentsApi: DocumentsApi = ApiClient.create(DocumentsApi::class.java, session)
    val appData: AppData = session
}
