// Part of the backend stand-in (see BackendServer.kt): joining a property (api.requests.JoinApartmentApi).
// The ways to join are a reference table; the buildings directory (cities, complexes, buildings and
// their objects) is filled by tests and the start with the add* functions, as the managing companies
// would. A join request adds the object to the user's properties, awaiting the owner check.
package stubs.backend

import com.google.gson.JsonObject
import java.util.WeakHashMap

object JoinRoutes {
    class City(val id: Long, val name: String)

    class Obj(val id: Long, val title: String, val number: String, val type: String)

    class Complex(val id: Long, @Transient val cityId: Long, val title: String, val buildings: MutableList<Obj> = mutableListOf())

    class Data(private val store: BackendStore) {
        val cities = mutableListOf<City>()
        val complexes = mutableListOf<Complex>()
        /** buildingId -> its objects. */
        val objects = mutableMapOf<Long, MutableList<Obj>>()
        /** The code on each object's QR sticker -> the object's id. */
        val qrCodes = mutableMapOf<String, Long>()

        fun addCity(name: String) = synchronized(store) { City(store.newId(), name).also { cities += it } }

        fun addComplex(cityId: Long, title: String) = synchronized(store) { Complex(store.newId(), cityId, title).also { complexes += it } }

        fun addBuilding(complexId: Long, title: String) = synchronized(store) {
            Obj(store.newId(), title, "", "building").also { b -> complexes.first { it.id == complexId }.buildings += b }
        }

        fun addObject(buildingId: Long, number: String, type: String) = synchronized(store) {
            Obj(store.newId(), "$type $number", number, type).also {
                objects.getOrPut(buildingId) { mutableListOf() } += it
                qrCodes[java.util.UUID.randomUUID().toString().take(8).uppercase()] = it.id
            }
        }

        fun qrCode(objectId: Long): String = synchronized(store) { qrCodes.entries.first { it.value == objectId }.key }
    }

    private val data = WeakHashMap<BackendStore, Data>()

    fun data(store: BackendStore): Data = synchronized(data) { data.getOrPut(store) { Data(store) } }

    private val types = listOf(
        mapOf("type" to "BMS", "title" to "Residential complex", "description" to "A flat, parking place or storage room",
            "bmsJoinTypes" to listOf(mapOf("slug" to "manual", "title" to "Find by address"), mapOf("slug" to "qr", "title" to "Scan the QR code"))),
        mapOf("type" to "COMMERCE", "title" to "Business centre", "description" to "An office or commercial premises", "bmsJoinTypes" to emptyList<Any>()),
        mapOf("type" to "SMART_HOME", "title" to "Smart home", "description" to "A home with a smart-home hub", "bmsJoinTypes" to emptyList<Any>()),
    )

    fun register(r: Router, s: BackendStore) {
        val d = data(s)
        r.route("GET", "join/types") { _ -> mapOf("profileTypes" to types) }
        r.route("GET", "join/cities") { _ -> mapOf("cities" to d.cities) }
        r.route("GET", "join/complexes") { call -> mapOf("complexes" to d.complexes.filter { it.cityId == call.qLong("cityId") }) }
        r.route("GET", "join/objects") { call ->
            val type = call.qOrNull("type").orEmpty()
            d.objects[call.qLong("buildingId")].orEmpty().filter { type.isEmpty() || it.type == type }
        }
        r.route("GET", "join/qr") { call ->
            val id = d.qrCodes[call.q("code").uppercase()] ?: notFound("object with this code")
            d.objects.values.flatten().first { it.id == id }
        }
        r.route("POST", "join") { call ->
            val b = call.body(JsonObject::class.java)
            fun f(name: String) = b.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            if (f("lastName").isBlank() || f("firstName").isBlank()) badRequest("name missing")
            val objectId = f("objectId").toLongOrNull() ?: badRequest("objectId missing")
            val buildingId = d.objects.entries.firstOrNull { e -> e.value.any { it.id == objectId } }?.key ?: notFound("object")
            val obj = d.objects.getValue(buildingId).first { it.id == objectId }
            val complex = d.complexes.first { c -> c.buildings.any { it.id == buildingId } }
            val building = complex.buildings.first { it.id == buildingId }
            val u = s.user(call.userId)
            if (u.propertyGroups.any { g -> g.properties.any { it.apartmentId == objectId.toString() } }) throw ApiError(409, "already joined")
            val property = BackendStore.Property(s.newId(), "${complex.title}, ${building.title}", obj.number, null, obj.type.replaceFirstChar { it.uppercase() }, "waiting_verification_owner", "lc${complex.id}", objectId.toString())
            val i = u.propertyGroups.indexOfFirst { it.title == complex.title }
            if (i < 0) u.propertyGroups += BackendStore.PropertyGroup(complex.title, "", listOf(property))
            else u.propertyGroups[i] = BackendStore.PropertyGroup(complex.title, u.propertyGroups[i].note, u.propertyGroups[i].properties + property)
            mapOf("propertyId" to property.id, "status" to property.status)
        }
    }
}
