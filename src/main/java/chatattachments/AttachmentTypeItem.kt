package chatattachments

/** What a chat attachment is taken from; the attachment dialog lists them in this order. */
enum class AttachmentType { CAPTURE, IMAGE, FILE }

/** One line of the chat's attachment dialog. */
data class AttachmentTypeItem(val type: AttachmentType)
