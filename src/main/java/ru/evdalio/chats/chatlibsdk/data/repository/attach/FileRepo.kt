package ru.evdalio.chats.chatlibsdk.data.repository.attach

import java.io.File
import ru.evdalio.chats.chatlibsdk.domain.model.fileModel.UploadedFileModel

interface FileRepo {
    suspend fun upload(name: String, mimeType: String, bytes: ByteArray): UploadedFileModel
    /** Saves the file in the chat's cache folder under [name] and returns it. */
    suspend fun download(fileId: Int, name: String): File
}
