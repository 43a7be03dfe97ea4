// Part of the backend stand-in (see BackendServer.kt): tickets, the commerce switch for tickets and
// the properties receipts are issued for (api.requests.TicketsApi).
package stubs.backend

import api.requests.ReceiptObject
import api.requests.Ticket

class TicketStore {
    val tickets = mutableListOf<Pair<Long, Ticket>>()
    val objects = mutableListOf<Pair<Long, ReceiptObject>>()
    /** Companies (by id) that take tickets; objects with tickets switched off. */
    val ticketCompanies = mutableSetOf<String>()
    val ticketsOffObjects = mutableSetOf<Long>()
    private var nextId = 1L

    fun addObject(userId: Long, address: String, debt: Double) = ReceiptObject(nextId++, address, debt).also { objects += userId to it }

    fun addTicket(userId: Long, text: String, files: List<String>) =
        nextId++.let { Ticket(it, text, "new", files, "ticket-$it", false) }.also { tickets += userId to it }
}

object TicketRoutes {
    fun register(r: Router, s: BackendStore) {
        val t = s.tickets
        fun mine(call: Call) = t.tickets.filter { it.first == call.userId }.map { it.second }
        r.route("GET", "tickets") { call -> mine(call) }
        r.route("GET", "tickets/available") { call -> call.session.companyId in t.ticketCompanies }
        r.route("POST", "tickets") { call ->
            t.addTicket(call.userId, call.q("text").trim().ifEmpty { badRequest("text is blank") }, call.query["files"].orEmpty())
        }
        r.route("POST", "tickets/{id}/open") { call ->
            val i = t.tickets.indexOfFirst { it.first == call.userId && it.second.id == call.pLong("id") }
            if (i < 0) notFound("ticket")
            t.tickets[i].second.copy(isRead = true).also { t.tickets[i] = call.userId to it }
        }
        r.route("GET", "commerce/tickets-enabled") { call ->
            call.session.companyId in t.ticketCompanies && call.qLongOrNull("objectId") !in t.ticketsOffObjects
        }
        r.route("GET", "receipts/objects") { call -> t.objects.filter { it.first == call.userId }.map { it.second } }
    }
}
