package appointmentcomment

import android.net.Uri

/** A file or photo attached to an appointment comment, as picked on the phone. */
data class Attachment(val uri: Uri, val fileName: String)

/** A comment being written: its text and attachments, kept while its sheet is closed. */
data class CommentDraft(val text: String = "", val attachments: List<Attachment> = emptyList())
