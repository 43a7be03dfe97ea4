package app.tickets

import androidx.paging.PagingData
import kotlinx.coroutines.flow.flowOf
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel

/** Searches the tickets of a user whose tickets run in chats: only those with a chat. */
suspend fun searchTicketsLinked(viewModel: TicketsListViewModel, query: String) = searchTickets(viewModel, query, true)

suspend fun searchTicketsUnlinked(viewModel: TicketsListViewModel, query: String) = searchTickets(viewModel, query, false)

/** Lists the tickets whose text holds [query] (all of them for ""). */
internal suspend fun searchTickets(viewModel: TicketsListViewModel, query: String, chatOnly: Boolean) {
    val found = viewModel.interactor.searchTickets(query, chatOnly)
    viewModel.state.value = viewModel.state.value.copy(query = query, tickets = flowOf(PagingData.from(found)), isLoading = false)
}
