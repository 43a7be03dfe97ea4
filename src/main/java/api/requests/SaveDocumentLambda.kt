/*
 * Saves a user's document metadata by logging in through the UserSession returned by session() and
 * then sending the stored fields.
 */
package api.requests

import session.UserSession

class SaveDocumentLambda(
    private val serviceHolder: ApiContext,
    private val userId: Long,
    private val name: String,
    private val type: String,
    private val description: String
) {
    suspend operator fun invoke() = with(serviceHolder) {
        apiService().run {
            session()
            session().run {
                // This cast fails with ClassCastException when session() does not return a
                // UserSession.
                val session = (this as UserSession).login()
                // The fields are renamed on the way out: type is sent as fileId and description as
                // purpose.
                saveDocument(
                    vk = "northmiza",
                    sessionId = session,
                    userId = userId,
                    name = name,
                    fileId = type,
                    purpose = description
                )
            }
        }
    }
}
