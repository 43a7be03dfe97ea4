// Part of the backend stand-in (see BackendServer.kt): the app's config, the user's settings,
// records, documents, uploads and files, vehicles and parking, pantries
// (api.requests.AppService, ApiService, DocumentsApi, FilesApi, AccountApi, PantryApi).
package stubs.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset

object AccountRoutes {
    fun register(r: Router, s: BackendStore) {
        // App config
        fun entries(call: Call) = s.config.filter { it.app == call.p("app") }
        fun entry(call: Call) = entries(call).firstOrNull { it.id == call.pLong("id") } ?: notFound("value")
        fun latest(call: Call, key: String) = entries(call).lastOrNull { it.key == key } ?: notFound("value of $key")
        r.route("POST", "apps/{app}/config") { call ->
            BackendStore.ConfigEntry(s.newId(), call.p("app"), call.q("key"), call.q("value"), System.currentTimeMillis()).also { s.config += it }
        }
        r.route("GET", "apps/{app}/config") { call -> entries(call) }
        r.route("GET", "apps/{app}/config/head") { call -> entries(call).lastOrNull() ?: notFound("value") }
        r.route("GET", "apps/{app}/config/default") { call -> entries(call).filter { '.' !in it.key } }
        r.route("GET", "apps/{app}/config/plain") { call -> entries(call).associate { it.key to it.value } }
        r.route("GET", "apps/{app}/config/status") { call ->
            val list = entries(call)
            mapOf("count" to list.size.toLong(), "lastTime" to (list.lastOrNull()?.time ?: 0L))
        }
        r.route("GET", "apps/{app}/config/range") { call ->
            val start = call.qLong("start"); val end = call.qLong("end"); val key = call.q("key")
            entries(call).filter { it.key == key && it.time in start..end }
        }
        r.route("GET", "apps/{app}/config/platform/{os}") { call ->
            // A platform value may name the API version it starts from after a '@' ("android.x@3").
            val prefix = call.p("os") + "."
            val version = call.qInt("version")
            entries(call).filter { it.key.startsWith(prefix) && (it.key.substringAfter('@', "0").toIntOrNull() ?: 0) <= version }
        }
        r.route("GET", "apps/{app}/config/key/{key}") { call -> latest(call, call.p("key")) }
        r.route("GET", "apps/{app}/config/since/{id}") { call ->
            val key = call.q("key")
            entries(call).filter { it.key == key && it.id > call.pLong("id") }
        }
        r.route("GET", "apps/{app}/config/{id}") { call -> entry(call) }
        r.route("DELETE", "apps/{app}/config/{id}") { call -> entry(call).also { s.config -= it } }
        r.route("GET", "config") { call -> s.config.filter { it.app == call.q("vk") }.associate { it.key to it.value } }

        // Settings
        r.route("GET", "settings") { call -> s.user(call.userId).settings }
        r.route("PUT", "settings") { call ->
            val b = call.body(JsonObject::class.java)
            val userId = b.get("userId")?.asLong ?: badRequest("userId missing")
            if (userId != call.userId) forbidden()
            val settings = s.user(userId).settings
            b.getAsJsonObject("settings")?.entrySet()?.forEach { settings[it.key] = it.value.asBoolean }
            mapOf("userId" to userId, "settings" to settings)
        }

        // Records
        fun records(call: Call) = s.records.filter { it.userId == call.userId }
        r.route("PUT", "records") { call ->
            val id = call.q("recordId")
            val rec = records(call).firstOrNull { it.id == id } ?: BackendStore.Record(id, call.userId, 0, "").also { s.records += it }
            rec.timestamp = call.qLong("timestamp")
            rec.payload = call.q("payload")
            rec
        }
        r.route("GET", "records/metrics") { call ->
            val start = call.qLong("start"); val end = call.qLong("end")
            val ids = call.qInts("ids").map { it.toString() }.toSet()
            val values = records(call).filter { it.id in ids && it.timestamp in start..end }.mapNotNull { it.payload.toDoubleOrNull() }
            val metric = call.q("metric")
            val value = when (metric) {
                "count" -> values.size.toDouble()
                "sum" -> values.sum()
                "min" -> values.minOrNull()
                "max" -> values.maxOrNull()
                else -> badRequest("unknown metric $metric")
            }
            mapOf("name" to call.q("name"), "metric" to metric, "value" to value, "count" to values.size)
        }
        r.route("GET", "records/item") { call -> records(call).firstOrNull { it.id == call.q("itemId") } ?: notFound("record") }
        r.route("GET", "records") { call ->
            val start = call.qLong("start")
            val from = call.qIntOrNull("fromDay") ?: 1
            val to = call.qIntOrNull("toDay") ?: 31
            records(call).filter {
                it.timestamp >= start && Instant.ofEpochMilli(it.timestamp).atZone(ZoneOffset.UTC).dayOfMonth in from..to
            }
        }

        // Documents
        fun documents(call: Call) = s.documents.filter { it.userId == call.userId }
        fun selected(list: List<BackendStore.Document>, ids: List<Int>) =
            if (ids.isEmpty()) list else list.filter { it.id.toInt() in ids }
        r.route("POST", "documents") { call ->
            val userId = call.qLong("userId")
            if (userId != call.userId) forbidden()
            BackendStore.Document(s.newId(), userId, call.q("name"), call.q("fileId"), call.q("purpose"), System.currentTimeMillis())
                .also { s.documents += it }
        }
        r.route("GET", "documents") { call -> documents(call) }
        r.route("DELETE", "documents") { call -> documents(call).also { s.documents.removeAll(it) } }
        r.route("GET", "documents/user") { call ->
            if (call.q("userId") != call.userId.toString()) forbidden()
            documents(call)
        }
        r.route("GET", "documents/after") { call ->
            selected(documents(call).filter { it.id > call.qLong("startId") }, call.qInts("ids")).take(call.qInt("limit"))
        }
        r.route("GET", "documents/range") { call ->
            val from = call.qLong("from"); val to = call.qLong("to"); val page = call.qInt("page")
            selected(documents(call).filter { it.createdAt in from..to }, call.qInts("ids")).drop((page - 1).coerceAtLeast(0) * 20).take(20)
        }
        r.route("GET", "documents/search") { call ->
            val from = call.qLong("from"); val to = call.qLong("to"); val text = call.q("search")
            documents(call).filter { it.createdAt in from..to && (it.name.contains(text, true) || it.purpose.contains(text, true)) }
        }
        r.route("POST", "documents/uploads") { call ->
            val pages = call.qInts("pageNumbers")
            val count = call.qInt("pageCount")
            if (pages.any { it !in 1..count }) badRequest("page number out of range")
            BackendStore.Upload(
                s.newId(), call.userId, call.q("fileName"), call.qOrNull("mimeType"), count, call.q("folder"), call.q("checksum"), call.q("label"), pages,
            ).also { s.uploads += it }
        }
        r.route("GET", "appdata") { call ->
            val u = s.user(call.userId)
            mapOf("userId" to u.id, "login" to u.login, "companyId" to u.companyId, "settings" to u.settings, "targetOptions" to u.targetOptions)
        }

        // Files
        r.route("POST", "files") { call ->
            val file = call.form["data[file]"] ?: badRequest("data[file] missing")
            val type = call.form["data[type]"]?.text ?: "file"
            val id = s.newId()
            val stored = BackendStore.StoredFile(id, call.userId, file.fileName ?: "file", type, file.bytes.size.toLong(), "files/$id", file.bytes)
            s.files += stored
            mapOf("file" to stored)
        }

        // Vehicles and parking
        fun vehicle(call: Call, id: Long) = s.vehicles.firstOrNull { it.id == id && it.ownerId == call.userId } ?: notFound("vehicle")
        r.route("POST", "vehicles") { call ->
            val existing = call.q("vehicleId").toLongOrNull()?.let { id -> s.vehicles.firstOrNull { it.id == id && it.ownerId == call.userId } }
            val v = existing ?: BackendStore.Vehicle(s.newId(), call.userId, "", "", "", "", "", "", null, 0).also { s.vehicles += it }
            if (call.q("plate").isBlank()) badRequest("plate missing")
            v.plate = call.q("plate"); v.brand = call.q("brand"); v.model = call.q("model")
            v.color = call.q("color"); v.region = call.q("region"); v.vin = call.q("vin")
            v.updatedAt = System.currentTimeMillis()
            v
        }
        r.route("GET", "vehicles") { call ->
            if (call.qLong("ownerId") != call.userId) forbidden()
            s.vehicles.filter { it.ownerId == call.userId }.take(call.qInt("top"))
        }
        r.route("GET", "vehicles/find") { call ->
            val key = call.q("key"); val value = call.q("value")
            s.vehicles.filter { v ->
                v.ownerId == call.userId && when (key) {
                    "plate" -> v.plate; "brand" -> v.brand; "model" -> v.model; "color" -> v.color
                    "region" -> v.region; "vin" -> v.vin
                    else -> badRequest("unknown field $key")
                }.equals(value, ignoreCase = true)
            }
        }
        r.route("GET", "vehicles/item") { call -> vehicle(call, call.qLong("vehicleId")) }
        r.route("DELETE", "vehicles/{itemId}") { call ->
            val v = vehicle(call, call.pLong("itemId"))
            if (v.updatedAt > call.qLong("timestamp")) throw ApiError(409, "vehicle changed since")
            s.parking.filter { it.vehicleId == v.id }.forEach { it.vehicleId = null }
            s.vehicles -= v
            v
        }
        r.route("GET", "vehicles/{vehicleId}/parking") { call ->
            val v = vehicle(call, call.pLong("vehicleId"))
            s.parking.filter { it.vehicleId == null || it.vehicleId == v.id }
        }
        r.route("POST", "parking/attach") { call ->
            val b = call.body(JsonObject::class.java)
            val v = vehicle(call, b.get("vehicleId").asLong)
            val p = s.parking.firstOrNull { it.id == b.get("parkingId").asLong } ?: notFound("parking place")
            if (p.vehicleId != null && p.vehicleId != v.id) throw ApiError(409, "parking place taken")
            s.parking.filter { it.vehicleId == v.id }.forEach { it.vehicleId = null }
            p.vehicleId = v.id
            v.parkingId = p.id
            v.updatedAt = System.currentTimeMillis()
            p
        }

        // Pantries
        fun mine(call: Call, type: String) = s.pantries.firstOrNull { it.ownerId == call.userId && it.type == type }
        r.route("POST", "pantries") { call ->
            val type = call.q("type")
            if (mine(call, type) != null) throw ApiError(409, "$type exists")
            if (call.q("name").isBlank()) badRequest("name missing")
            BackendStore.Pantry(s.newId(), call.q("name"), type, call.userId, mutableListOf()).also { s.pantries += it }
        }
        r.route("PUT", "pantries") { call ->
            val p = mine(call, call.q("type")) ?: notFound(call.q("type"))
            if (call.q("name").isBlank()) badRequest("name missing")
            p.name = call.q("name")
            p
        }
        r.route("GET", "pantries") { call ->
            val perPage = call.qInt("perPage").coerceAtLeast(1)
            s.pantries.filter { it.ownerId == call.userId || call.userId in it.residents }
                .drop((call.qInt("page") - 1).coerceAtLeast(0) * perPage).take(perPage)
        }
        r.route("GET", "pantries/user") { call ->
            val type = call.q("type")
            s.pantries.filter { it.ownerId == call.qLong("userId") && it.type == type }
        }
        r.route("GET", "pantries/item") { call ->
            val p = s.pantries.firstOrNull { it.id.toString() == call.q("pantryId") } ?: notFound("pantry")
            if (p.ownerId != call.userId && call.userId !in p.residents) forbidden()
            p
        }
    }
}
