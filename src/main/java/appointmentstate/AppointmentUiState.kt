package appointmentstate

import appointmentcomment.Attachment
import appointmentcommentui.AttachmentSource

/** The comment sheet of an appointment: its text, attachments, which picker is open, whether it was sent. */
data class AppointmentUiState(
    val comment: String = "",
    val attachments: List<Attachment> = emptyList(),
    val isPickerOpen: Boolean = false,
    val isCameraOpen: Boolean = false,
    val selectedSource: AttachmentSource? = null,
    val isSending: Boolean = false,
    val isSent: Boolean = false,
    val error: String? = null,
)
