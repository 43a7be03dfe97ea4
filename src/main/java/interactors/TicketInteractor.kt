package interactors

import api.requests.ApiClient
import api.requests.Ticket
import api.requests.TicketsApi
import api.requests.callApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession
import uistate.TicketAttachment

/** The user's tickets on the backend. */
class TicketInteractor(session: UserSession) {
    private val api = ApiClient.create(TicketsApi::class.java, session)

    /** Emits once: whether the user has any ticket (false when the list cannot be loaded). */
    fun hasTickets(): Flow<Boolean> = flow {
        emit((callApi { api.getTickets() } as? NetworkApiResult.Success)?.data?.isNotEmpty() == true)
    }

    fun checkTicketsAvailable(): Flow<Boolean> = flow {
        emit((callApi { api.ticketsAvailable() } as? NetworkApiResult.Success)?.data == true)
    }

    /** Creates the ticket with [answer] as its text; emits it when the backend took it. */
    fun sendAttachments(answer: String, attachments: List<TicketAttachment>): Flow<Ticket> = flow {
        val result = callApi { api.createTicket(answer, attachments.map { it.fileName }) }
        if (result is NetworkApiResult.Success) emit(result.data)
    }

    /** The user's tickets whose text holds [query] (any case); [chatOnly] keeps those with a chat. */
    suspend fun searchTickets(query: String, chatOnly: Boolean): List<Ticket> =
        ((callApi { api.getTickets() } as? NetworkApiResult.Success)?.data ?: emptyList())
            .filter { it.text.contains(query, ignoreCase = true) && (!chatOnly || it.chatId != null) }

    suspend fun openTicket(ticket: Ticket): NetworkApiResult<Ticket> = callApi { api.openTicket(ticket.id) }
}

class CommerceInteractor(session: UserSession) {
    private val api = ApiClient.create(TicketsApi::class.java, session)

    fun checkTicketsEnabled(objectId: Long?): Flow<Boolean> = flow {
        emit((callApi { api.ticketsEnabled(objectId) } as? NetworkApiResult.Success)?.data == true)
    }
}
