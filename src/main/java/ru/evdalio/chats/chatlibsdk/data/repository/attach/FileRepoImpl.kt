/*
 * Moves attachment files between the device and the backend through ChatApi. upload wraps raw
 * bytes into a multipart part named "file" and turns the backend's answer into an
 * UploadedFileModel. download streams a response body into the chat_files folder of the app cache
 * on the IO dispatcher; that folder is the only state the two methods share.
 */
package ru.evdalio.chats.chatlibsdk.data.repository.attach

import android.content.Context
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evdalio.chats.chatlibsdk.data.base.datasource.attach.ChatApi
import ru.evdalio.chats.chatlibsdk.domain.model.fileModel.UploadedFileModel

class FileRepoImpl @Inject constructor(
    private val chatApi: ChatApi,
    private val context: Context,
) : FileRepo {

    override suspend fun upload(name: String, mimeType: String, bytes: ByteArray): UploadedFileModel {
        val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
        val file = chatApi.uploadFile(part)
        // When the backend returns a null name or MIME type, the values the caller passed are used
        // instead.
        return UploadedFileModel(file.id, file.name ?: name, file.mimeType ?: mimeType, file.size, file.url)
    }

    override suspend fun download(fileId: Int, name: String): File {
        val body = chatApi.downloadFile(fileId)
        return withContext(Dispatchers.IO) {
            // mkdirs runs on every call, so the first download also finds the folder; it changes
            // nothing when the folder already exists.
            val folder = File(context.cacheDir, FOLDER).apply { mkdirs() }
            // File(name).name keeps only the last path segment, so a name such as "a/b.pdf" is
            // saved as "b.pdf" directly in the folder, and a file already there under that name is
            // overwritten.
            val target = File(folder, File(name).name)
            // use closes both the response body and the output stream, even when the copy throws.
            body.use { response -> target.outputStream().use { response.byteStream().copyTo(it) } }
            target
        }
    }

    private companion object {
        const val FOLDER = "chat_files"
    }
}
