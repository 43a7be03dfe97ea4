// Part of the backend stand-in (see BackendServer.kt): the smart home's rooms, devices, device
// signals and the devices' cloud check-ins (ru.evdalio.smarthome.data.SmartHomeApi).
package stubs.backend

class SmartHomeStore {
    class Room(val id: Int, val userId: Long, var name: String, var position: Int, val createdAt: Long)
    class Signal(val id: String, var name: String, var value: String?)
    class Device(val id: Int, val userId: Long, val serial: String, val productKey: String, var name: String, var roomId: Int?) {
        val signals = mutableListOf<Signal>()
        var lastSeen: Long? = null
        var firmware = "1.0.0"
        var scriptPublished = false
        var networkName: String? = null
        var pinned = false
        /** Saved sets of signal values (see SmartHomeDeviceRoutes.kt), the IR remote's keys, the last IR code sent. */
        val frames = mutableListOf<Frame>()
        val keys = mutableListOf<Key>()
        var lastIrCode: String? = null
    }
    class Frame(val id: Long, val values: Map<String, String?>, var active: Boolean = false)
    class Key(val id: String, val groupId: Long, var name: String, val code: String)

    class Event(val id: Long, val userId: Long, val date: Long, val title: String, val supertypeId: Int, val supertypeTitle: String, val deviceTitle: String?)
    class Scenario(val id: Long, val userId: Long, var title: String, var enabled: Boolean, var order: Int, val mode: String?, val type: String = "auto", val colors: List<String>? = null) {
        /** How many times it has been run on request. */
        var runs = 0
    }
    class AutoModes(var name: String = "", var interval: Int = 15)

    val rooms = mutableListOf<Room>()
    val events = mutableListOf<Event>()
    val autoModes = mutableMapOf<Long, AutoModes>()
    val scenarios = mutableListOf<Scenario>()
    /** The newest firmware version by device model (product key). */
    val latestFirmware = mutableMapOf<String, String>()
    /** How each device model (product key) is reached: "WiFi" unless listed ("Ble", "IrDA"). */
    val connectionTypes = mutableMapOf<String, String>()

    fun addScenario(userId: Long, title: String, mode: String? = null, type: String = "auto", colors: List<String>? = null) =
        Scenario(nextId++.toLong(), userId, title, true, scenarios.count { it.userId == userId }, mode, type, colors).also { scenarios += it }
    val devices = mutableListOf<Device>()
    private var nextId = 1

    fun addRoom(userId: Long, name: String) = Room(nextId++, userId, name, rooms.count { it.userId == userId }, System.currentTimeMillis()).also { rooms += it }

    fun addEvent(userId: Long, date: Long, title: String, supertypeId: Int, supertypeTitle: String, deviceTitle: String? = null) =
        Event(nextId++.toLong(), userId, date, title, supertypeId, supertypeTitle, deviceTitle).also { events += it }

    fun addDevice(userId: Long, serial: String, productKey: String, name: String) = Device(nextId++, userId, serial, productKey, name, null).also { devices += it }
}

object SmartHomeRoutes {
    fun register(r: Router, s: BackendStore) {
        val home = s.smartHome
        fun room(call: Call) = home.rooms.firstOrNull { it.id.toLong() == call.pLong("roomId") && it.userId == call.userId } ?: notFound("room")
        fun devices(call: Call) = call.qInts("ids").map { id -> home.devices.firstOrNull { it.id == id && it.userId == call.userId } ?: notFound("device $id") }
        fun inRoom(room: SmartHomeStore.Room) = home.devices.filter { it.roomId == room.id }.map { it.id }

        r.route("POST", "smarthome/rooms") { call ->
            val name = call.q("name").trim()
            if (name.isEmpty()) badRequest("Введите название комнаты")
            if (home.rooms.any { it.userId == call.userId && it.name.equals(name, ignoreCase = true) }) badRequest("Комната «$name» уже есть")
            home.addRoom(call.userId, name).let { rooms.RoomEntity(it.id, it.name, it.position, it.createdAt) }
        }
        r.route("PUT", "smarthome/rooms/{roomId}") { call ->
            val room = room(call)
            val name = call.q("name").trim()
            if (name.isEmpty()) badRequest("Введите название комнаты")
            if (home.rooms.any { it !== room && it.userId == call.userId && it.name.equals(name, ignoreCase = true) }) badRequest("Комната «$name» уже есть")
            room.name = name
            rooms.RoomEntity(room.id, room.name, room.position, room.createdAt)
        }
        r.route("PUT", "smarthome/rooms/{roomId}/devices") { call ->
            val room = room(call)
            devices(call).forEach { it.roomId = room.id }
            inRoom(room)
        }
        r.route("DELETE", "smarthome/rooms/{roomId}/devices") { call ->
            val room = room(call)
            devices(call).filter { it.roomId == room.id }.forEach { it.roomId = null }
            inRoom(room)
        }
        r.route("PUT", "smarthome/devices/{device}/signals/{signalId}") { call ->
            val key = call.p("device")
            val device = home.devices.firstOrNull { (it.serial == key || it.id.toString() == key) && it.userId == call.userId } ?: notFound("device")
            val signal = device.signals.firstOrNull { it.id == call.p("signalId") } ?: notFound("signal")
            signal.name = call.q("name").trim().ifEmpty { badRequest("name is blank") }
            signal
        }
        r.route("POST", "smarthome/devices/{device}/signals/{signalId}/send") { call ->
            val key = call.p("device")
            val device = home.devices.firstOrNull { (it.serial == key || it.id.toString() == key) && it.userId == call.userId } ?: notFound("device")
            val signal = device.signals.firstOrNull { it.id == call.p("signalId") } ?: notFound("signal")
            signal.value = call.q("value")
            signal
        }
        r.route("GET", "smarthome/devices/connect-time") { call ->
            val device = home.devices.firstOrNull { it.productKey == call.q("productKey") && it.userId == call.userId } ?: notFound("device")
            mapOf("secondsAgo" to device.lastSeen?.let { (System.currentTimeMillis() - it) / 1000 })
        }
        r.route("GET", "smarthome/events") { call ->
            val from = call.qLongOrNull("dateFrom")
            val to = call.qLongOrNull("dateTo")
            val kinds = call.qInts("supertypes")
            home.events.filter { e ->
                e.userId == call.userId && (from == null || e.date >= from) && (to == null || e.date <= to) &&
                    (kinds.isEmpty() || e.supertypeId in kinds)
            }.sortedByDescending { it.date }
                .map { mapOf("id" to it.id, "date" to it.date, "title" to it.title, "supertypeId" to it.supertypeId, "supertypeTitle" to it.supertypeTitle, "deviceTitle" to it.deviceTitle) }
        }
        // Auto modes: switching is on while the user's setting smart_home_auto_switching is "1"; it can be used once the home has a device.
        fun autoModes(call: Call): Map<String, Any> {
            val m = home.autoModes.getOrPut(call.userId) { SmartHomeStore.AutoModes() }
            return mapOf(
                "enabled" to (s.user(call.userId).keyValues["smart_home_auto_switching"] == "1"),
                "available" to home.devices.any { it.userId == call.userId },
                "name" to m.name,
                "interval" to m.interval,
            )
        }
        r.route("GET", "smarthome/auto-modes") { call -> autoModes(call) }
        r.route("PUT", "smarthome/auto-modes") { call ->
            val m = home.autoModes.getOrPut(call.userId) { SmartHomeStore.AutoModes() }
            call.qOrNull("name")?.let { m.name = it.trim().ifEmpty { badRequest("name is blank") } }
            call.qIntOrNull("interval")?.let { m.interval = it.takeIf { it in 1..60 } ?: badRequest("interval out of 1..60") }
            autoModes(call)
        }
        // A device's firmware and script, by its serial.
        fun bySerial(call: Call) = home.devices.firstOrNull { it.serial == call.p("serial") && it.userId == call.userId } ?: notFound("device")
        r.route("GET", "smarthome/devices/{serial}") { call ->
            val d = bySerial(call)
            mapOf(
                "id" to d.id, "serial" to d.serial, "name" to d.name, "productKey" to d.productKey, "firmware" to d.firmware,
                "latestFirmware" to home.latestFirmware[d.productKey], "lastSeen" to d.lastSeen,
                "connectionType" to (home.connectionTypes[d.productKey] ?: "WiFi"), "signals" to d.signals,
            )
        }
        r.route("POST", "smarthome/devices/{serial}/firmware") { call ->
            val device = bySerial(call)
            device.firmware = home.latestFirmware[device.productKey] ?: badRequest("no firmware for ${device.productKey}")
            "Firmware ${device.firmware} installed"
        }
        r.route("PUT", "smarthome/devices/{serial}/script") { call ->
            val device = bySerial(call)
            device.scriptPublished = when (call.q("enabled")) { "1" -> true; "0" -> false; else -> badRequest("enabled must be 1 or 0") }
            device.scriptPublished
        }
        // Scenarios: ids not the caller's are refused; a reorder lists every scenario left, each once.
        fun scenarios(call: Call) = home.scenarios.filter { it.userId == call.userId }
        fun scenario(call: Call) = scenarios(call).firstOrNull { it.id == call.pLong("id") } ?: notFound("scenario")
        fun json(it: SmartHomeStore.Scenario) =
            mapOf("id" to it.id, "type" to it.type, "title" to it.title, "enabled" to it.enabled, "colors" to it.colors, "mode" to it.mode, "order" to it.order)
        r.route("GET", "smarthome/scenarios") { call ->
            val id = call.qLongOrNull("id")
            val list = scenarios(call).filter { id == null || it.id == id }.sortedBy { it.order }
            val offset = call.qIntOrNull("offset") ?: 0
            val limit = call.qIntOrNull("limit") ?: list.size
            if (offset < 0 || limit < 0) badRequest("offset and limit must not be negative")
            list.drop(offset).take(limit).map(::json)
        }
        r.route("POST", "smarthome/scenarios") { call ->
            val body = call.json?.asJsonObject ?: badRequest("body missing")
            val title = body.get("title")?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty().ifEmpty { badRequest("title is blank") }
            val mode = body.get("mode")?.takeIf { !it.isJsonNull }?.asString
            if (mode != null && mode != "WE_CAME" && mode != "WE_GONE") badRequest("unknown mode $mode")
            val type = body.get("type")?.takeIf { !it.isJsonNull }?.asString ?: "auto"
            val colors = body.getAsJsonArray("colors")?.map { it.asString }
            json(home.addScenario(call.userId, title, mode, type, colors))
        }
        r.route("PUT", "smarthome/scenarios/{id}/enabled") { call ->
            val scenario = scenario(call)
            scenario.enabled = when (call.q("enabled")) { "1" -> true; "0" -> false; else -> badRequest("enabled must be 1 or 0") }
            json(scenario)
        }
        r.route("PUT", "smarthome/scenarios/{id}/title") { call ->
            val scenario = scenario(call)
            scenario.title = call.q("title").trim().ifEmpty { badRequest("title is blank") }
            json(scenario)
        }
        r.route("POST", "smarthome/scenarios/{id}/run") { call ->
            val scenario = scenario(call)
            if (!scenario.enabled) badRequest("scenario is disabled")
            scenario.runs++
            json(scenario)
        }
        r.route("DELETE", "smarthome/scenarios") { call ->
            val ids = call.query["ids"].orEmpty().map { it.toLongOrNull() ?: badRequest("ids is not a number") }
            if (ids.isEmpty()) badRequest("ids missing")
            ids.forEach { id -> scenarios(call).firstOrNull { it.id == id } ?: notFound("scenario $id") }
            home.scenarios.removeAll { it.id in ids }
            ids
        }
        r.route("PUT", "smarthome/scenarios/order") { call ->
            val list = call.json?.asJsonObject?.getAsJsonArray("list") ?: badRequest("list missing")
            val order = list.map { it.asJsonObject.get("id").asLong to it.asJsonObject.get("order").asInt }
            val mine = scenarios(call)
            if (order.map { it.first }.sorted() != mine.map { it.id }.sorted()) badRequest("the order must list every scenario once")
            order.forEach { (id, place) -> mine.first { it.id == id }.order = place }
            mine.sortedBy { it.order }.map { it.id }
        }
        // The networks list: the user's devices, pinned first, each with the Wi-Fi network it joined.
        fun networks(call: Call) = home.devices.filter { it.userId == call.userId }.sortedByDescending { it.pinned }
            .map { mapOf("id" to it.id, "name" to it.name, "serialNumber" to it.serial, "networkName" to it.networkName, "isPinned" to it.pinned) }
        // The user's devices with the room each stands in (null: none).
        r.route("GET", "smarthome/devices") { call ->
            home.devices.filter { it.userId == call.userId }.map { mapOf("id" to it.id, "name" to it.name, "roomId" to it.roomId) }
        }
        r.route("GET", "smarthome/rooms") { call ->
            home.rooms.filter { it.userId == call.userId }.sortedWith(compareBy({ it.position }, { it.createdAt }))
                .map { mapOf("id" to it.id, "name" to it.name, "position" to it.position, "createdAt" to it.createdAt) }
        }
        // A device's QR code holds its serial: the device joins the home of the user who scans it first.
        r.route("POST", "smarthome/devices/qr") { call ->
            val serial = call.q("code").trim().takeIf { it.isNotEmpty() } ?: badRequest("empty code")
            if (home.devices.any { it.serial == serial }) throw ApiError(409, "device already added")
            val d = home.addDevice(call.userId, serial, "qr", "Device $serial")
            mapOf("id" to d.id, "serial" to d.serial, "name" to d.name)
        }
        r.route("GET", "smarthome/networks") { call -> networks(call) }
        r.route("PUT", "smarthome/networks/{id}/pin") { call ->
            val device = home.devices.firstOrNull { it.id.toLong() == call.pLong("id") && it.userId == call.userId } ?: notFound("device")
            device.pinned = when (call.q("pinned")) { "1" -> true; "0" -> false; else -> badRequest("pinned must be 1 or 0") }
            networks(call)
        }
        // A device that has joined a Wi-Fi network reports here (no user session: it signs with its serial).
        r.route("POST", "smarthome/devices/checkin", public = true) { call ->
            val device = home.devices.firstOrNull { it.serial == call.q("serial") && it.productKey == call.q("productKey") } ?: notFound("device")
            device.lastSeen = System.currentTimeMillis()
            mapOf("id" to device.id)
        }
    }
}
