// Part of the backend stand-in (see BackendServer.kt): the profile, the user's company and its
// employees, the user's properties (api.requests.EmployeeApi and ProfileApi, app.company.ManagementCompanyApi).
package stubs.backend

import com.google.gson.JsonObject

object ProfileRoutes {
    private const val PAGE = 20

    fun register(r: Router, s: BackendStore) {
        fun company(id: Long) = s.companies.firstOrNull { it.id == id } ?: notFound("company")

        fun companyOf(id: String) = company(id.toLongOrNull() ?: notFound("company"))

        /** The company, if the caller owns it or works for it. */
        fun memberOf(call: Call, companyId: Long): BackendStore.Company {
            val c = company(companyId)
            val works = s.employees.any { it.companyId == c.id && it.userId == call.userId && it.status != "rejected" }
            if (c.ownerId != call.userId && !works) forbidden("not an employee of this company")
            return c
        }

        fun myCompany(call: Call): BackendStore.Company {
            val id = s.user(call.userId).companyId.toLongOrNull() ?: notFound("company")
            return memberOf(call, id)
        }

        fun employee(call: Call, id: Long): BackendStore.Employee {
            val e = s.employees.firstOrNull { it.id == id } ?: notFound("employee")
            memberOf(call, e.companyId)
            return e
        }

        fun employeeIn(c: BackendStore.Company, id: String): BackendStore.Employee =
            s.employees.firstOrNull { it.companyId == c.id && it.id.toString() == id } ?: notFound("employee")

        fun touch(e: BackendStore.Employee) = e.also { it.updatedAt = System.currentTimeMillis() }

        fun join(c: BackendStore.Company, userId: Long, status: String, roles: List<String>): BackendStore.Employee {
            val login = s.user(userId).login
            return BackendStore.Employee(s.newId(), c.id, userId, login, "", "", "", "", null, null, roles, emptyList(), status, null, true, System.currentTimeMillis())
                .also { s.employees += it; s.user(userId).companyId = c.id.toString() }
        }

        fun matches(e: BackendStore.Employee, text: String) = text.isEmpty() ||
            listOfNotNull(e.firstName, e.lastName, e.middleName, e.phone, e.email, e.position).any { it.contains(text, ignoreCase = true) }

        fun <T> page(list: List<T>, page: Int?): List<T> =
            if (page == null) list else list.drop((page - 1).coerceAtLeast(0) * PAGE).take(PAGE)

        fun profile(call: Call): Map<String, Any?> {
            val u = s.user(call.userId)
            return mapOf("userId" to u.id, "login" to u.login, "companyId" to u.companyId, "settings" to u.settings, "targetOptions" to u.targetOptions, "avatarUrl" to u.avatarUrl)
        }

        // Company
        r.route("POST", "company") { call ->
            val body = call.body(JsonObject::class.java)
            val name = body.get("name")?.asString?.takeIf { it.isNotBlank() } ?: badRequest("name missing")
            val code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
            val c = BackendStore.Company(s.newId(), name, body.get("inn")?.takeIf { !it.isJsonNull }?.asString, code, call.userId)
            s.companies += c
            join(c, call.userId, "verified", listOf("admin"))
            c
        }
        r.route("POST", "company/join") { call ->
            val code = call.body(JsonObject::class.java).get("code")?.asString ?: badRequest("code missing")
            val c = s.companies.firstOrNull { it.code.equals(code.trim(), ignoreCase = true) } ?: notFound("company with this code")
            if (s.employees.any { it.companyId == c.id && it.userId == call.userId }) throw ApiError(409, "already an employee")
            join(c, call.userId, "pending", emptyList())
        }
        r.route("GET", "company/info") { call -> memberOf(call, call.qLong("id")) }

        // Properties
        fun propertyKey(call: Call) = "${call.q("companyId")}/${call.q("propertyId")}/${call.q("role")}"
        fun propertyUsers(call: Call, ids: List<Long>) =
            mapOf("companyId" to call.q("companyId"), "propertyId" to call.q("propertyId"), "role" to call.q("role"), "userIds" to ids)
        r.route("POST", "company/properties/users") { call ->
            memberOf(call, companyOf(call.q("companyId")).id)
            val ids = call.body(JsonObject::class.java).getAsJsonArray("userIds")?.map { it.asLong } ?: badRequest("userIds missing")
            val list = s.propertyUsers.getOrPut(propertyKey(call)) { mutableListOf() }
            ids.filter { it !in list }.forEach { list += it }
            propertyUsers(call, list.toList())
        }
        r.route("GET", "company/properties/users") { call ->
            memberOf(call, companyOf(call.q("companyId")).id)
            propertyUsers(call, s.propertyUsers[propertyKey(call)].orEmpty().toList())
        }

        // Employees
        r.route("GET", "company/employees/lookup") { call ->
            val c = myCompany(call)
            val id = call.q("employeeId")
            val note = call.qOrNull("note").orEmpty()
            s.employees.filter { it.companyId == c.id && (if (id.isNotEmpty()) it.id.toString() == id else matches(it, note)) }
        }
        r.route("POST", "company/employees/invite") { call ->
            val b = call.body(JsonObject::class.java)
            fun f(name: String) = b.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            val c = memberOf(call, companyOf(f("companyId")).id)
            if (f("phone").isBlank() && f("email").isBlank()) badRequest("phone or e-mail needed")
            BackendStore.Employee(
                s.newId(), c.id, f("userId").toLongOrNull(), f("firstName"), f("lastName"), f("middleName"), f("email"), f("phone"),
                null, f("position"), emptyList(), emptyList(), "invited", null, true, System.currentTimeMillis(),
            ).also { s.employees += it }
        }
        r.route("PUT", "company/employees") { call ->
            val b = call.body(JsonObject::class.java)
            val c = memberOf(call, companyOf(b.get("companyId").asString).id)
            val e = employeeIn(c, b.get("employeeId").asString)
            val d = b.getAsJsonObject("data") ?: badRequest("data missing")
            fun f(name: String) = d.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            e.firstName = f("firstName"); e.lastName = f("lastName"); e.middleName = f("middleName")
            e.email = f("email"); e.phone = f("phone"); e.birthday = f("birthday").ifEmpty { null }
            e.position = b.getAsJsonObject("position")?.get("name")?.asString
            e.roles = b.getAsJsonArray("roles")?.map { it.asString } ?: e.roles
            touch(e)
        }
        r.route("GET", "company/employee") { call -> employee(call, call.qLong("id")) }
        r.route("POST", "company/employees/note") { call ->
            val e = employee(call, call.qLongOrNull("employeeId") ?: notFound("employee"))
            e.comment = call.q("note")
            touch(e)
        }
        r.route("GET", "company/employees") { call ->
            val c = memberOf(call, companyOf(call.q("companyId")).id)
            val active = call.qOrNull("active")?.toBooleanStrict()
            val since = call.qLongOrNull("updatedAt")
            page(s.employees.filter { it.companyId == c.id && (active == null || it.active == active) && (since == null || it.updatedAt >= since) }, call.qIntOrNull("page"))
        }
        r.route("GET", "company/employees/details") { call ->
            employeeIn(memberOf(call, companyOf(call.q("companyId")).id), call.q("employeeId"))
        }
        r.route("POST", "company/employees/search") { call ->
            val c = memberOf(call, companyOf(call.q("companyId")).id)
            val b = call.body(JsonObject::class.java)
            val text = b.get("query")?.takeIf { !it.isJsonNull }?.asString.orEmpty()
            page(s.employees.filter { it.companyId == c.id && matches(it, text) }, b.get("page")?.takeIf { !it.isJsonNull }?.asInt)
        }
        r.route("POST", "company/employees/verify") { call ->
            val c = memberOf(call, companyOf(call.q("companyId")).id)
            val b = call.body(JsonObject::class.java)
            val status = b.get("status")?.takeIf { !it.isJsonNull }?.asString
            if (status != "verified" && status != "rejected") badRequest("status must be verified or rejected")
            val e = employeeIn(c, b.get("employeeId").asString)
            e.status = status
            e.comment = b.get("comment")?.asString
            touch(e)
        }
        r.route("POST", "company/employees/reset") { call ->
            val c = memberOf(call, companyOf(call.q("companyId")).id)
            val b = call.body(JsonObject::class.java)
            val e = employeeIn(c, b.get("employeeId").asString)
            e.status = "pending"
            e.comment = b.get("comment")?.asString
            touch(e)
        }
        r.route("PUT", "company/{companyId}/employees/{employeeId}/permissions") { call ->
            val c = memberOf(call, call.pLong("companyId"))
            val e = employeeIn(c, call.p("employeeId"))
            e.permissions = call.body(JsonObject::class.java).getAsJsonArray("permissions")?.map { it.asString } ?: badRequest("permissions missing")
            touch(e)
        }

        // Profile
        r.route("GET", "profile") { call -> profile(call) }
        r.route("GET", "profile/company") { call -> company(employee(call, call.qLong("employeeId")).companyId) }
        r.route("PUT", "profile/targets") { call ->
            val b = call.body(JsonObject::class.java)
            val target = b.get("targetId")?.asString ?: badRequest("targetId missing")
            s.user(call.userId).targetOptions[target] = b.getAsJsonObject("options")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()
            profile(call)
        }
        r.route("GET", "profile/apartments") { call ->
            mapOf("groups" to s.user(call.userId).propertyGroups.map {
                mapOf("header" to mapOf("title" to it.title), "footer" to mapOf("title" to it.note), "properties" to it.properties)
            })
        }
        r.route("GET", "profile/apartment") { call -> s.user(call.userId).activeProperty }
        r.route("PUT", "profile/apartment") { call ->
            val b = call.body(JsonObject::class.java)
            val u = s.user(call.userId)
            val p = u.propertyGroups.flatMap { it.properties }
                .firstOrNull { it.lc == b.get("lc")?.asString && it.apartmentId == b.get("apartmentId")?.asString } ?: notFound("property")
            u.activeProperty = mapOf("lc" to p.lc, "apartmentId" to p.apartmentId)
            u.activeProperty
        }
        r.route("GET", "management-company") { call -> myCompany(call) }
        r.route("GET", "management-company/fallback") { _ -> s.companies.firstOrNull() ?: notFound("company") }
    }
}
