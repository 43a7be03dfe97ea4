package ru.evdalio.chats.chatlibsdk.domain.model.fileModel

/** A file attached to a message; [filePreview] is the smaller copy of an image, when there is one. */
data class FileAttachmentModel(
    val messageId: Int?,
    val fileId: Int,
    val fileType: String,
    val fileUrl: String,
    val fileName: String?,
    val fileBytes: Long,
    val fileMimeType: String,
    val filePreview: FileAttachmentModel?,
)
