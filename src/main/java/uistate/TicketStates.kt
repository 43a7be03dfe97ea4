package uistate

import android.net.Uri
import androidx.paging.PagingData
import api.requests.Ticket
import kotlinx.coroutines.flow.Flow
import status.ConnectionStatus

/** The tickets list; it shows once loaded, with tickets enabled and allowed to the user. */
data class TicketsListState(
    val query: String?, val tickets: Flow<PagingData<Ticket>>?, val error: String?,
    val isLoading: Boolean, val isEnabled: Boolean, val hasPermission: Boolean, val isAvailable: Boolean,
) {
    val isListHidden: Boolean get() = isLoading || !isEnabled || !hasPermission
}

data class TicketAttachment(val uri: Uri, val fileName: String)

/** Where sending the attachments stands. */
sealed interface TicketSendStage
object IdleStage : TicketSendStage

data class TicketAttachmentsState(
    val answer: String?, val status: ConnectionStatus, val isSuccess: Boolean, val isUploading: Boolean,
    val createdTicket: Ticket?, val attachments: List<TicketAttachment>, val stage: TicketSendStage, val uploaded: Int,
)
