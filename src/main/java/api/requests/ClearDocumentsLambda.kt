/*
 * Clears documents for the current session by logging in through the UserSession that the
 * documents API provides.
 */
package api.requests

import session.UserSession

class ClearDocumentsLambda(
    private val serviceHolder: DocumentsApiHolder
) {
    suspend operator fun invoke() = with(serviceHolder) {
        documentsApi().run {
            userSession()
            userSession().run {
                val session = (this as UserSession).login()
                // The value returned by login() is what gets sent as sessionId.
                clearDocuments(
                    vk = "northmiza",
                    sessionId = session
                )
            }
        }
    }
}
