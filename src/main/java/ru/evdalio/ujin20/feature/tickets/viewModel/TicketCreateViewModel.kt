package ru.evdalio.ujin20.feature.tickets.viewModel

import androidx.lifecycle.ViewModel
import interactors.TicketInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketCreateState
import uistate.TicketAttachment

/** The new ticket's form: the files attached to each field, then sending it. */
class TicketCreateViewModel(private val interactor: TicketInteractor) : ViewModel() {
    val state = MutableStateFlow(TicketCreateState(null, emptyMap()))

    /** The created ticket's id, -1 until it is sent. */
    var ticketId = -1L
        private set

    fun selectField(fieldId: String) {
        state.value = state.value.copy(selectedFieldId = fieldId)
    }

    /** Sends [text] with the uploaded files of every field; true when the backend created it. */
    suspend fun send(text: String): Boolean {
        val files = state.value.attachments.values.flatten().filter { it.uploadedId != null }.map { TicketAttachment(it.uri, it.fileName) }
        interactor.sendAttachments(text, files).collect { ticketId = it.id }
        return ticketId != -1L
    }
}
