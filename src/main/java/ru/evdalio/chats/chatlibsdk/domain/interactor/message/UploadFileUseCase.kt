/*
 * Reads a Uri's display name and full contents on the IO dispatcher, then hands the name, the MIME
 * type and the bytes to FileRepo.upload. All of it runs inside answerOf, so a failed query or read
 * is also handled by answerOf.
 */
package ru.evdalio.chats.chatlibsdk.domain.interactor.message

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evdalio.chats.chatlibsdk.data.repository.attach.FileRepo
import ru.evdalio.chats.chatlibsdk.domain.model.Answer
import ru.evdalio.chats.chatlibsdk.domain.model.answerOf
import ru.evdalio.chats.chatlibsdk.domain.model.fileModel.UploadedFileModel

/** Uploads the file behind a content or file Uri, under its display name and type. */
class UploadFileUseCase @Inject constructor(
    private val context: Context,
    private val fileRepo: FileRepo,
) {
    suspend operator fun invoke(uri: Uri): Answer<UploadedFileModel> = answerOf {
        val resolver = context.contentResolver
        val (name, bytes) = withContext(Dispatchers.IO) {
            // The name comes from the DISPLAY_NAME column of the first row. If the query returns
            // no cursor or no value, the Uri's last path segment is used, and failing that "file".
            // For example, a Uri ending in /docs/a.pdf whose query gives nothing yields "a.pdf".
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            } ?: uri.lastPathSegment ?: DEFAULT_NAME
            // The whole file is read into memory. A null stream fails with IllegalStateException
            // and the message "Cannot read <uri>".
            val bytes = checkNotNull(resolver.openInputStream(uri)) { "Cannot read $uri" }.use { it.readBytes() }
            name to bytes
        }
        // The type is looked up on the calling dispatcher, after the read; an unknown type falls
        // back to application/octet-stream.
        fileRepo.upload(name, resolver.getType(uri) ?: DEFAULT_TYPE, bytes)
    }

    private companion object {
        const val DEFAULT_NAME = "file"
        const val DEFAULT_TYPE = "application/octet-stream"
    }
}
