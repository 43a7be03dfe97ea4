package tickets

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "ticketList". */
@Composable
fun TicketListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ticketNew". */
@Composable
fun TicketNewRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "searchTickets". */
@Composable
fun SearchTicketsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ticketInfo". */
@Composable
fun TicketInfoRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "newTicketOnVerification". */
@Composable
fun NewTicketOnVerificationRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "ticketAttachFiles". */
@Composable
fun TicketAttachFilesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "customTicketAttachedFiles". */
@Composable
fun CustomTicketAttachedFilesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
