/*
 * Lists one user's documents by pairing the caller's userId with a sessionId obtained from
 * login().
 */
package api.requests

import session.UserSession

class ListDocumentsLambda(
    private val serviceHolder: DocumentsApiHolder,
    private val userId: String
) {
    suspend operator fun invoke() = with(serviceHolder) {
        documentsApi().run {
            userSession()
            userSession().run {
                // This cast throws ClassCastException if userSession() returns anything other than
                // a UserSession.
                val session = (this as UserSession).login()
                listDocuments(
                    vk = "northmiza",
                    sessionId = session,
                    userId = userId,
                )
            }
        }
    }
}
