/*
 * Uploads a file's details for the logged-in session, sending the constructor's name, page count,
 * folder, checksum, label and page numbers along with a sessionId from UserSession.login().
 */
package api.requests

import session.UserSession

class UploadFilesLambda(
    private val serviceHolder: DocumentsApiHolder,
    private val fileName: String,
    private val pageCount: Int,
    private val folder: String,
    private val checksum: String,
    private val label: String,
    private val pageNumbers: Array<Int>
) {
    /**
     * A private val with no other assignment, so every upload sends a null mimeType.
     */
    private val mimeType: String? = null

    suspend operator fun invoke() = with(serviceHolder) {
        documentsApi().run {
            userSession()
            userSession().run {
                val session = (this as UserSession).login()
                // pageNumbers is passed as the same array reference, so any changes the caller
                // makes before invoke runs are included in the upload.
                uploadFiles(
                    vk = "northmiza",
                    sessionId = session,
                    fileName = fileName,
                    mimeType = mimeType,
                    pageCount = pageCount,
                    folder = folder,
                    checksum = checksum,
                    label = label,
                    pageNumbers = pageNumbers,
                )
            }
        }
    }
}
