// Part of the backend stand-in (see BackendServer.kt): a smart-home device's frames (saved sets of
// its signal values that can be put back on it) and its IR remote's keys (the device keeps the
// learnt codes by key group; pressing a key sends its code).
package stubs.backend

object SmartHomeDeviceRoutes {
    fun register(r: Router, s: BackendStore) {
        val home = s.smartHome
        fun device(call: Call) = call.p("device").let { key ->
            home.devices.firstOrNull { (it.serial == key || it.id.toString() == key) && it.userId == call.userId } ?: notFound("device")
        }
        fun frames(d: SmartHomeStore.Device) = d.frames.map { mapOf("id" to it.id, "values" to it.values, "active" to it.active) }

        r.route("GET", "smarthome/devices/{device}/frames") { call -> frames(device(call)) }
        // Saves the device's signal values as they are now as a new frame.
        r.route("POST", "smarthome/devices/{device}/frames") { call ->
            val d = device(call)
            val frame = SmartHomeStore.Frame((d.frames.maxOfOrNull { it.id } ?: 0L) + 1, d.signals.associate { it.id to it.value })
            d.frames += frame
            frame.id
        }
        // Puts a frame's values back on the device's signals; that frame becomes the active one.
        r.route("POST", "smarthome/devices/{device}/frames/{frameId}/apply") { call ->
            val d = device(call)
            val frame = d.frames.firstOrNull { it.id == call.pLong("frameId") } ?: notFound("frame")
            frame.values.forEach { (id, value) -> d.signals.firstOrNull { it.id == id }?.value = value }
            d.frames.forEach { it.active = it === frame }
            frame.id
        }
        r.route("GET", "smarthome/devices/{device}/keys") { call ->
            val groupId = call.qLong("groupId")
            device(call).keys.filter { it.groupId == groupId }.map { mapOf("id" to it.id, "name" to it.name, "code" to it.code) }
        }
        r.route("POST", "smarthome/devices/{device}/keys/{key}/press") { call ->
            val d = device(call)
            val key = d.keys.firstOrNull { it.id == call.p("key") || it.name == call.p("key") } ?: notFound("key")
            d.lastIrCode = key.code
            key.code
        }
    }
}
