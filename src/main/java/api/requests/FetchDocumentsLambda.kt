/*
 * Fetches the session's documents by logging in through the UserSession from the documents API and
 * sending the result as sessionId.
 */
package api.requests

import session.UserSession

class FetchDocumentsLambda(
    private val serviceHolder: DocumentsApiHolder
) {
    suspend operator fun invoke() = with(serviceHolder) {
        documentsApi().run {
            userSession()
            userSession().run {
                val session = (this as UserSession).login()
                fetchDocuments(
                    vk = "northmiza",
                    sessionId = session
                )
            }
        }
    }
}
