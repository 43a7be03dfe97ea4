/*
 * Holds a FilesApi client built for the session, and the session as AppData.
 */
package api.requests

import appdata.AppData
import session.UserSession

class FileRepository(session: UserSession) {
    val filesApi: FilesApi = ApiClient.create(FilesApi::class.java, session)
    val appData: AppData = session
}
