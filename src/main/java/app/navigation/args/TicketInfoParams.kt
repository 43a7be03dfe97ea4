/*
 * Carries a ticket's id and number with its view model and the view state the screen starts from.
 */
package app.navigation.args

import app.screens2.TicketViewState
import app.navigation.DeferredCallbackHolder
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketInfoViewModel

internal class TicketInfoParams(
    val ticketId: Long,
    val ticketNumber: Long,
    val ticketInfoViewModel: TicketInfoViewModel,
    val startViewState: TicketViewState,
) : DeferredCallbackHolder(3)
