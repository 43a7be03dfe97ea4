// Part of the backend stand-in (see BackendServer.kt): who may enter a pantry (api.requests.PantryResidentsApi).
// The owner and the residents see the list; only the owner detaches a resident.
package stubs.backend

object PantryResidentRoutes {
    fun register(r: Router, s: BackendStore) {
        fun pantry(call: Call): BackendStore.Pantry {
            val p = s.pantries.firstOrNull { it.id == call.qLong("pantryId") } ?: notFound("pantry")
            if (p.ownerId != call.userId && call.userId !in p.residents) forbidden()
            return p
        }
        r.route("GET", "pantries/residents") { call ->
            val p = pantry(call)
            (listOf(p.ownerId) + p.residents).map { id -> mapOf("userId" to id, "login" to s.user(id).login, "owner" to (id == p.ownerId)) }
        }
        r.route("DELETE", "pantries/residents") { call ->
            val p = pantry(call)
            if (p.ownerId != call.userId) forbidden("only the owner detaches residents")
            if (!p.residents.remove(call.qLong("userId"))) notFound("resident")
            p
        }
    }
}
