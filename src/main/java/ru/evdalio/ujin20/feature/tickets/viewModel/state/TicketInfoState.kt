package ru.evdalio.ujin20.feature.tickets.viewModel.state

import api.requests.Ticket

/** The opened ticket, null until loaded or when the user has no such ticket. */
data class TicketInfoState(val ticket: Ticket?, val isLoading: Boolean)
