/*
 * Uploads a byte array as a multipart form and maps the reply to a NetworkApiResult. The reply
 * counts as Success only when its data.file is non-null. A reply without data.file becomes a
 * Failure. Any thrown Exception is passed to Y_2.exceptionResult, whose return value becomes the
 * result instead of the exception propagating.
 */
package api.requests

import androidx.lifecycle.Y_2
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.profile.data.entity.response.files.FilesUploadResponseApi
import session.UserSession

internal class FileUploadLambda(
    private val repository: FileRepository,
    private val token: String,
    private val fileName: String?,
    private val fileData: ByteArray,
    private val fieldName: String?,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return try {
            // Null inputs fall back to fixed defaults. For example, a null fileName sends the file
            // part as "filename", and a null fieldName sends data[type] as "file".
            val safeName = fileName ?: "filename"
            val safeField = fieldName ?: "file"
            val body = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("data[type]", safeField)
                addFormDataPart("data[file]", safeName,
                    fileData.toRequestBody(MultipartBody.FORM))
                // The token travels both as this form part and as a separate uploadFile argument.
                addFormDataPart("auth[token]", token)
            }.build()
            // If appData is not a UserSession, the cast throws ClassCastException, and the catch
            // below turns it into an error result.
            val apiResponse = repository.filesApi.uploadFile(
                "northmiza",
                (repository.appData as UserSession).sessionId(),
                token,
                body,
            )
            val uploaded: FilesUploadResponseApi = apiResponse
            val fileData = uploaded.data
            if (fileData?.file != null) {
                NetworkApiResult.Success(uploaded)
            } else {
                NetworkApiResult.Failure("")
            }
        } catch (e: Exception) {
            Y_2.exceptionResult(e)
        }
    }
}
