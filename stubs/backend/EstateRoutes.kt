// Part of the backend stand-in (see BackendServer.kt): the developer's showcase of new buildings (estate.EstateApi):
// the residential complexes on sale, their flats and other objects, each user's favourite objects, the developer,
// and the requests for a tour or a reservation, and the calls to the sales office, as the sales office would
// receive them. The showcase is filled by tests and the start with addComplex / addObject, as the developer would.
package stubs.backend

import com.google.gson.JsonObject
import java.util.WeakHashMap

object EstateRoutes {
    class Complex(val id: Long, val title: String, val address: String, val description: String, val dateEnd: String, val buildProgress: Int, val phone: String)

    class EstateObject(val id: Long, val complexId: Long, val title: String, val rooms: Int, val area: Double, val price: Double, val floor: Int)

    class Developer(var name: String = "", var description: String = "", var phone: String = "", var site: String = "")

    /** A request for a tour of the complex or to reserve an object ([kind] "tour" or "reserve"). */
    class Request(val userId: Long, val kind: String, val complexId: Long, val objectId: Long?, val name: String, val phone: String)

    class Data(private val store: BackendStore) {
        val complexes = mutableListOf<Complex>()
        val objects = mutableListOf<EstateObject>()
        val favorites = mutableMapOf<Long, MutableSet<Long>>()
        val developer = Developer()
        val requests = mutableListOf<Request>()
        /** The objects whose sales office the users called, by user id. */
        val calls = mutableListOf<Pair<Long, Long>>()

        fun addComplex(title: String, address: String, description: String, dateEnd: String, buildProgress: Int, phone: String) =
            synchronized(store) { Complex(store.newId(), title, address, description, dateEnd, buildProgress, phone).also { complexes += it } }

        fun addObject(complexId: Long, title: String, rooms: Int, area: Double, price: Double, floor: Int) =
            synchronized(store) { EstateObject(store.newId(), complexId, title, rooms, area, price, floor).also { objects += it } }
    }

    private val data = WeakHashMap<BackendStore, Data>()

    fun data(store: BackendStore): Data = synchronized(data) { data.getOrPut(store) { Data(store) } }

    fun register(r: Router, s: BackendStore) {
        val d = data(s)
        fun complex(id: Long) = d.complexes.firstOrNull { it.id == id } ?: notFound("complex")
        fun obj(id: Long) = d.objects.firstOrNull { it.id == id } ?: notFound("object")
        fun favorites(call: Call) = d.favorites.getOrPut(call.userId) { mutableSetOf() }

        r.route("GET", "estate/complexes") { _ -> d.complexes }
        r.route("GET", "estate/complexes/{id}") { call -> complex(call.pLong("id")) }
        r.route("GET", "estate/objects") { call -> d.objects.filter { it.complexId == call.qLong("complexId") } }
        r.route("GET", "estate/objects/{id}") { call ->
            val o = obj(call.pLong("id"))
            mapOf("object" to o, "complex" to complex(o.complexId), "favorite" to (o.id in favorites(call)))
        }
        // Adds the object to the user's favourites, or takes it out; answers whether it is one now.
        r.route("POST", "estate/objects/{id}/favorite") { call ->
            val id = obj(call.pLong("id")).id
            val f = favorites(call)
            if (!f.remove(id)) f += id
            id in f
        }
        r.route("GET", "estate/favorites") { call -> d.objects.filter { it.id in favorites(call) } }
        r.route("POST", "estate/objects/{id}/call") { call -> d.calls += call.userId to obj(call.pLong("id")).id; true }
        r.route("GET", "estate/developer") { _ -> d.developer }
        r.route("POST", "estate/requests") { call ->
            val b = call.body(JsonObject::class.java)
            fun f(name: String) = b.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            if (f("name").isBlank() || f("phone").isBlank()) badRequest("name or phone missing")
            val kind = f("kind").takeIf { it == "tour" || it == "reserve" } ?: badRequest("unknown kind")
            val complexId = complex(f("complexId").toLongOrNull() ?: badRequest("complexId missing")).id
            Request(call.userId, kind, complexId, f("objectId").toLongOrNull()?.let { obj(it).id }, f("name").trim(), f("phone").trim())
                .also { d.requests += it }.let { mapOf("kind" to it.kind) }
        }
    }
}
