package app.tickets

import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel

/** Searches the tickets of a user whose tickets run in chats: only those with a chat. */
suspend fun searchTicketsLinked(viewModel: TicketsListViewModel, query: String) = search(viewModel, query, true)

suspend fun searchTicketsUnlinked(viewModel: TicketsListViewModel, query: String) = search(viewModel, query, false)

private suspend fun search(viewModel: TicketsListViewModel, query: String, chatOnly: Boolean) {
    val found = viewModel.interactor.searchTickets(query, chatOnly)
    viewModel.state.value = viewModel.state.value.copy(query = query, tickets = found, isLoading = false)
}
