package ru.evdalio.ujin20.feature.tickets.viewModel.state

import android.net.Uri

/** A file attached to a ticket field: [uploadedId] is set once the upload succeeded. */
data class TicketAttachmentData2(
    val uri: Uri, val fileName: String, val isLoading: Boolean = false, val hasError: Boolean = false, val uploadedId: Int? = null,
)

data class TicketCreateState(val selectedFieldId: String?, val attachments: Map<String, List<TicketAttachmentData2>>)

data class TicketFilesAttachState(
    val description: String, val attachments: List<TicketAttachmentData2>, val isLoading: Boolean,
    val isFilePickerRequested: Boolean, val isFilePickerVisible: Boolean,
) {
    /** Done is offered once there is a file and none is still uploading or failed. */
    val isDoneEnabled: Boolean get() = attachments.isNotEmpty() && attachments.none { it.isLoading || it.hasError }
}
