package uistate

import android.net.Uri
import api.requests.Ticket
import status.ConnectionStatus

data class TicketsListState(
    val query: String?, val tickets: List<Ticket>?, val error: String?,
    val isLoading: Boolean, val isEnabled: Boolean, val hasPermission: Boolean, val isAvailable: Boolean,
)

data class TicketAttachment(val uri: Uri, val fileName: String)

/** Where sending the attachments stands. */
sealed interface TicketSendStage
object IdleStage : TicketSendStage

data class TicketAttachmentsState(
    val answer: String?, val status: ConnectionStatus, val isSuccess: Boolean, val isUploading: Boolean,
    val createdTicket: Ticket?, val attachments: List<TicketAttachment>, val stage: TicketSendStage, val uploaded: Int,
)
