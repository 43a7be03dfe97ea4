/*
 * Loads one ticket by id: it searches the user's tickets, asks the backend to open the one found
 * and puts the result in state.
 */
package ru.evdalio.ujin20.feature.tickets.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import interactors.TicketInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketInfoState

/** One of the user's tickets, opened (marked read on the backend) when loaded. */
class TicketInfoViewModel(private val interactor: TicketInteractor) : ViewModel() {
    val state = MutableStateFlow(TicketInfoState(null, false))
    /**
     * The same flow under a second name.
     */
    val uiState get() = state

    fun load(ticketId: Long) {
        viewModelScope.launch {
            state.value = state.value.copy(isLoading = true)
            // The ticket is picked by id from the search's whole result; with no match it stays
            // null.
            val found = interactor.searchTickets("", false).firstOrNull { it.id == ticketId }
            // When the open request does not succeed, the ticket as found is shown.
            val opened = found?.let { (interactor.openTicket(it) as? NetworkApiResult.Success)?.data ?: it }
            state.value = TicketInfoState(opened, false)
        }
    }
}
