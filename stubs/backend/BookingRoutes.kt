// Part of the backend stand-in (see BackendServer.kt): appointments (dates, free slots, free
// executors, booking) and the rent of spaces (area types, search, booking of time slots, cancel,
// repeat) (ru.evdalio.ujin20.feature.appointments.data, myrentremote.MyRentApi).
package stubs.backend

class BookingStore {
    class Executor(val id: Long, val name: String)
    /** An appointment slot; [executorIds] are the executors who work in it. */
    class Slot(val id: Long, val date: String, val from: String, val to: String, @Transient val executorIds: List<Long>)
    class Appointment(
        val id: Long, @Transient val userId: Long, val slotId: Long, val executorId: Long,
        val date: String, val from: String, val to: String, val comment: String, var status: String,
    ) {
        val comments = mutableListOf<Comment>()
    }
    class File(val fileName: String, val fileUrl: String, @Transient val bytes: ByteArray)
    class Comment(val text: String, val files: List<File>)

    class AreaType(val id: Long, val title: String)
    class RentSlot(val id: Long, val from: String, val to: String)
    /** A space to rent on [date], by the slot at [pricePerSlot]. */
    class Area(val id: Long, val typeId: Long, val title: String, val date: String, val pricePerSlot: Int, val slots: List<RentSlot>)
    /** Status 2 booked, 7 cancelled (as the booking cells tell them). */
    class Booking(val id: Long, @Transient val userId: Long, val areaId: Long, val title: String, val slotIds: List<Long>, val price: Int, var status: Int)

    var slotsTitle: String? = null
    val executors = mutableListOf<Executor>()
    val slots = mutableListOf<Slot>()
    val appointments = mutableListOf<Appointment>()
    val areaTypes = mutableListOf<AreaType>()
    val areas = mutableListOf<Area>()
    val bookings = mutableListOf<Booking>()

    fun freeExecutors(slot: Slot) = executors.filter { e ->
        e.id in slot.executorIds && appointments.none { it.slotId == slot.id && it.executorId == e.id && it.status == "booked" }
    }

    fun takenSlots(areaId: Long) = bookings.filter { it.areaId == areaId && it.status == 2 }.flatMap { it.slotIds }.toSet()
}

object BookingRoutes {
    fun register(r: Router, s: BackendStore) {
        val b = s.booking
        // Appointments
        fun slot(id: Long) = b.slots.firstOrNull { it.id == id } ?: notFound("slot")
        r.route("GET", "appointments/dates") { _ -> b.slots.filter { b.freeExecutors(it).isNotEmpty() }.map { it.date }.distinct().sorted() }
        r.route("GET", "appointments/timeslots") { call ->
            val date = call.q("date")
            mapOf("date" to date, "title" to b.slotsTitle, "slots" to b.slots.filter { it.date == date && b.freeExecutors(it).isNotEmpty() }.sortedBy { it.from })
        }
        r.route("GET", "appointments/timeslots/{id}/executors") { call -> b.freeExecutors(slot(call.pLong("id"))) }
        r.route("GET", "appointments") { call -> b.appointments.filter { it.userId == call.userId } }
        fun appointment(call: Call) = b.appointments.firstOrNull { it.id == call.pLong("id") && it.userId == call.userId } ?: notFound("appointment")
        fun info(a: BookingStore.Appointment) = mapOf("id" to a.id, "date" to a.date, "from" to a.from, "to" to a.to, "comment" to a.comment,
            "status" to a.status, "files" to a.comments.flatMap { c -> c.files.map { mapOf("fileUrl" to it.fileUrl, "fileName" to it.fileName) } })
        r.route("GET", "appointments/{id}") { call -> info(appointment(call)) }
        // A cancelled appointment frees its executor in the slot.
        r.route("POST", "appointments/{id}/cancel") { call ->
            val a = appointment(call)
            if (a.status != "booked") badRequest("appointment is ${a.status}")
            a.status = "cancelled"
            info(a)
        }
        r.route("GET", "appointments/{id}/files/{name}") { call ->
            val f = appointment(call).comments.flatMap { it.files }.firstOrNull { it.fileUrl.endsWith("/" + call.p("name")) } ?: notFound("file")
            mapOf("fileName" to f.fileName, "content" to java.util.Base64.getEncoder().encodeToString(f.bytes))
        }
        // A comment is multipart: its text and the files as file0, file1 ...
        r.route("POST", "appointments/{id}/comments") { call ->
            val a = b.appointments.firstOrNull { it.id == call.pLong("id") && it.userId == call.userId } ?: notFound("appointment")
            val text = call.form["text"]?.text.orEmpty()
            val files = call.form.values.filter { it.name.startsWith("file") }.sortedBy { it.name }
                .map { BookingStore.File(it.fileName ?: it.name, "appointments/${a.id}/files/${it.name}", it.bytes) }
            if (text.isBlank() && files.isEmpty()) badRequest("empty comment")
            BookingStore.Comment(text, files).also { a.comments += it }
        }
        r.route("POST", "appointments") { call ->
            val slot = slot(call.qLong("slotId"))
            val executor = b.freeExecutors(slot).firstOrNull { it.id == call.qLong("executorId") } ?: badRequest("executor not free in this slot")
            BookingStore.Appointment(s.newId(), call.userId, slot.id, executor.id, slot.date, slot.from, slot.to, call.qOrNull("comment").orEmpty(), "booked")
                .also { b.appointments += it }
        }

        // Rent
        fun booking(call: Call) = b.bookings.firstOrNull { it.id == call.pLong("id") && it.userId == call.userId } ?: notFound("booking")
        fun book(call: Call, area: BookingStore.Area, slotIds: List<Long>): BookingStore.Booking {
            val indexes = slotIds.map { id -> area.slots.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: badRequest("slot $id not in the area") }.sorted()
            if (indexes.isEmpty()) badRequest("no slots")
            if (indexes.zipWithNext().any { (x, y) -> y != x + 1 }) badRequest("slots not contiguous")
            if (slotIds.any { it in b.takenSlots(area.id) }) badRequest("slot taken")
            return BookingStore.Booking(s.newId(), call.userId, area.id, area.title, slotIds, slotIds.size * area.pricePerSlot, 2).also { b.bookings += it }
        }
        r.route("GET", "rent/area-types") { _ -> b.areaTypes }
        r.route("GET", "rent/areas") { call ->
            val types = call.qInts("typeId").map { it.toLong() }
            val maxPrice = call.qIntOrNull("maxPrice")
            b.areas.filter { a ->
                (types.isEmpty() || a.typeId in types) && call.qOrNull("date").let { it == null || it == a.date } &&
                    (maxPrice == null || a.pricePerSlot <= maxPrice)
            }.map { a ->
                val taken = b.takenSlots(a.id)
                mapOf("id" to a.id, "typeId" to a.typeId, "title" to a.title, "date" to a.date, "pricePerSlot" to a.pricePerSlot,
                    "slots" to a.slots.map { mapOf("id" to it.id, "from" to it.from, "to" to it.to, "free" to (it.id !in taken)) })
            }
        }
        r.route("GET", "rent/bookings") { call -> b.bookings.filter { it.userId == call.userId } }
        r.route("POST", "rent/bookings") { call ->
            val area = b.areas.firstOrNull { it.id == call.qLong("areaId") } ?: notFound("area")
            book(call, area, call.qInts("slotId").map { it.toLong() })
        }
        r.route("POST", "rent/bookings/{id}/cancel") { call ->
            val booking = booking(call)
            if (booking.status != 2) badRequest("booking not active")
            booking.also { it.status = 7 }
        }
        r.route("POST", "rent/bookings/{id}/repeat") { call ->
            val old = booking(call)
            if (old.status != 7) badRequest("only a cancelled booking is repeated")
            book(call, b.areas.first { it.id == old.areaId }, old.slotIds)
        }
    }
}
