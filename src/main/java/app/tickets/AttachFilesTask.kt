package app.tickets

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketOnVerificationCreateViewModel
import uistate.TicketAttachment

/** Makes [attachments] the files to send with the ticket on verification (the picked file appended by the caller). */
internal class AttachFilesTask(
    private val vm: TicketOnVerificationCreateViewModel,
    private val attachments: List<TicketAttachment>,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.uiState.value = vm.uiState.value.copy(attachments = attachments)
    }
}
