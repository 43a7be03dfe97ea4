package app.tickets

import api.requests.Ticket
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel

/**
 * Collects the tickets list for [TicketsFilterFlow]: keeps the tickets of the variant's kind
 * (0 open, 1 closed, 2 on verification, else all), stores them in the view model's list of that
 * kind and passes them on.
 */
class TicketsFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: TicketsListViewModel,
    private val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val all = (value as List<*>).filterIsInstance<Ticket>()
        val picked = when (variant) {
            0 -> all.filter { it.status != CLOSED && it.status != VERIFICATION }.also { viewModel.openTickets = it }
            1 -> all.filter { it.status == CLOSED }.also { viewModel.closedTickets = it }
            2 -> all.filter { it.status == VERIFICATION }.also { viewModel.verificationTickets = it }
            else -> all.also { viewModel.tickets = it }
        }
        downstream.emit(picked)
    }

    private companion object {
        const val CLOSED = "closed"
        const val VERIFICATION = "verification"
    }
}
