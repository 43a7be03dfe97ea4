// Part of the backend stand-in (see BackendServer.kt): the people a user shares a property with
// (sub-accounts) and the requests of others to share it (api.requests.SubAccountsApi). Requests come
// from other users' apps; tests and the start add them with addRequest.
package stubs.backend

import com.google.gson.JsonObject
import java.util.WeakHashMap

object SubAccountRoutes {
    private const val PAGE = 20

    class SubAccount(
        val id: Long, @Transient val ownerId: Long, val login: String, val surname: String, val name: String, val patronymic: String,
        val phone: String, var active: Boolean, val dateFrom: Long?, val dateTo: Long?, val rules: String, val sections: List<String>,
    )

    class Request(val id: Long, @Transient val ownerId: Long, val fullName: String, val phone: String, val createdAt: Long, var status: String)

    class Data(private val store: BackendStore) {
        val subAccounts = mutableListOf<SubAccount>()
        val requests = mutableListOf<Request>()

        fun addRequest(ownerId: Long, fullName: String, phone: String): Request =
            synchronized(store) { Request(store.newId(), ownerId, fullName, phone, System.currentTimeMillis(), "new").also { requests += it } }
    }

    private val data = WeakHashMap<BackendStore, Data>()

    fun data(store: BackendStore): Data = synchronized(data) { data.getOrPut(store) { Data(store) } }

    fun register(r: Router, s: BackendStore) {
        val d = data(s)

        r.route("GET", "sub-accounts") { call ->
            val mine = d.subAccounts.filter { it.ownerId == call.userId }
            val page = call.qInt("page").coerceAtLeast(1)
            mapOf("items" to mine.drop((page - 1) * PAGE).take(PAGE), "page" to page, "pageCount" to maxOf(1, (mine.size + PAGE - 1) / PAGE))
        }
        /** The sub-account the body describes, as [id] of the caller; the phone must be free among the caller's others. */
        fun parse(call: Call, id: Long): SubAccount {
            val b = call.body(JsonObject::class.java)
            fun f(name: String) = b.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty().trim()
            fun date(name: String) = b.get(name)?.takeIf { !it.isJsonNull }?.asLong
            if (f("surname").isEmpty() || f("name").isEmpty()) badRequest("name missing")
            val phone = f("phone").filter { it.isDigit() }.takeLast(10)
            if (phone.length != 10) badRequest("phone is not valid")
            val from = date("dateFrom"); val to = date("dateTo")
            if (from != null && to != null && to < from) badRequest("access ends before it starts")
            val rules = f("rules").takeIf { it == "Full" || it == "Restricted" } ?: badRequest("rules must be Full or Restricted")
            if (d.subAccounts.any { it.ownerId == call.userId && it.phone == "7$phone" && it.id != id }) throw ApiError(409, "already shared with this phone")
            val now = System.currentTimeMillis()
            return SubAccount(
                id, call.userId, "7$phone", f("surname"), f("name"), f("patronymic"), "7$phone",
                (from == null || from <= now) && (to == null || now <= to), from, to, rules,
                if (rules == "Full") emptyList() else b.getAsJsonArray("sections")?.map { it.asString }.orEmpty(),
            )
        }
        fun mine(call: Call) = d.subAccounts.firstOrNull { it.id == call.pLong("id") && it.ownerId == call.userId } ?: notFound("sub-account")

        r.route("POST", "sub-accounts") { call -> parse(call, s.newId()).also { d.subAccounts += it } }
        r.route("GET", "sub-accounts/requests") { call -> d.requests.filter { it.ownerId == call.userId && it.status == "new" } }
        r.route("GET", "sub-accounts/{id}") { call -> mine(call) }
        r.route("PUT", "sub-accounts/{id}") { call ->
            val old = mine(call)
            parse(call, old.id).also { d.subAccounts[d.subAccounts.indexOf(old)] = it }
        }
    }
}
