package chatfiles

/**
 * A chat message's file as the screens show it (from the chat SDK's FileAttachmentModel);
 * [messageId] is -1 and [fileName] empty when the model has none.
 */
data class FileAttachment(
    val messageId: Int,
    val fileId: Int,
    val fileType: String,
    val fileUrl: String,
    val fileName: String,
    val fileBytes: Long,
    val fileMimeType: String,
    val filePreview: FileAttachment?,
)
