// Part of the backend stand-in (see BackendServer.kt): the acceptance of a new flat by its buyer
// (app.acceptance.AcceptanceApi): the developer's inspection time slots, the buyer's booking of one
// and its confirmation. Tests and the start fill the flats and slots (addFlat / addSlot), as the
// developer would. A booked slot is taken ("disabled") for everyone else.
package stubs.backend

import com.google.gson.JsonObject
import java.util.WeakHashMap

object AcceptanceRoutes {
    class Slot(val id: Long, val start: String, var status: String = "available")

    class Booking(val timeSlotId: Long?, val start: String, var status: String)

    class Data(private val store: BackendStore) {
        val slots = mutableListOf<Slot>()
        /** userId -> the flat they accept. */
        val flats = mutableMapOf<Long, String>()
        val bookings = mutableMapOf<Long, Booking>()

        fun addFlat(userId: Long, title: String) = synchronized(store) { flats[userId] = title }

        fun addSlot(start: String) = synchronized(store) { Slot(store.newId(), start).also { slots += it } }
    }

    private val data = WeakHashMap<BackendStore, Data>()

    fun data(store: BackendStore): Data = synchronized(data) { data.getOrPut(store) { Data(store) } }

    fun register(r: Router, s: BackendStore) {
        val d = data(s)
        fun flat(call: Call) = d.flats[call.userId] ?: notFound("flat to accept")

        r.route("GET", "acceptance") { call -> mapOf("object" to flat(call), "slots" to d.slots, "booking" to d.bookings[call.userId]) }
        r.route("POST", "acceptance/book") { call ->
            flat(call)
            val slotId = call.body(JsonObject::class.java).get("slotId")?.asLong ?: badRequest("slotId missing")
            val slot = d.slots.firstOrNull { it.id == slotId } ?: notFound("slot")
            if (slot.status != "available") throw ApiError(409, "slot taken")
            // A new booking frees the slot booked before.
            d.bookings[call.userId]?.timeSlotId?.let { old -> d.slots.firstOrNull { it.id == old }?.status = "available" }
            slot.status = "disabled"
            Booking(slot.id, slot.start, "booked").also { d.bookings[call.userId] = it }
        }
        r.route("POST", "acceptance/confirm") { call ->
            val b = d.bookings[call.userId] ?: notFound("booking")
            b.also { it.status = "confirmed" }
        }
    }
}
