/*
 * Maps each ticket route to a RouteContent lambda that passes its argument to the matching route
 * composable in this package. @JvmField exposes each lambda as a plain field to Java callers.
 */
package tickets

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 29: each draws its screen. */
object TicketScreenContent {
    @JvmField val ticketList: RouteContent = { TicketListRoute(it) }
    @JvmField val ticketNew: RouteContent = { TicketNewRoute(it) }
    @JvmField val searchTickets: RouteContent = { SearchTicketsRoute(it) }
    @JvmField val ticketInfo: RouteContent = { TicketInfoRoute(it) }
    @JvmField val newTicketOnVerification: RouteContent = { NewTicketOnVerificationRoute(it) }
    @JvmField val ticketAttachFiles: RouteContent = { TicketAttachFilesRoute(it) }
    @JvmField val customTicketAttachedFiles: RouteContent = { CustomTicketAttachedFilesRoute(it) }
}
