/*
 * Loads app data by reading documentsApi and appData as properties rather than calling them, then
 * logging in for the sessionId.
 */
package api.requests

import session.UserSession

class LoadAppDataLambda(private val holder: DocumentsHolder) {
    suspend operator fun invoke() = with(holder) {
        documentsApi.run {
            appData
            appData.run {
                val session = (this as UserSession).login()
                loadAppData(
                    vk = "northmiza",
                    sessionId = session
                )
            }
        }
    }
}
