// Part of the backend stand-in (see BackendServer.kt): meter counters, pass credentials, feeds,
// the market catalogue and orders, phones and push tokens, reports, the vendor settings and guest
// passes (countersapi.CountersApi, app.verify, app.network, app.network2, app.guestpass).
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ServiceRoutes {
    fun register(r: Router, s: BackendStore) {
        // Counters
        fun counters(call: Call) = s.counters.getOrPut(call.userId) { mutableListOf() }
        r.route("GET", "counters") { call -> counters(call) }
        r.route("POST", "counters") { call ->
            val b = call.body(JsonObject::class.java)
            val code = b.get("counterCode")?.asString?.takeIf { it.isNotBlank() } ?: badRequest("counterCode missing")
            val value = b.get("value")?.asDouble ?: badRequest("value missing")
            val counter = counters(call).firstOrNull { it.code == code } ?: BackendStore.Counter(code, mutableListOf()).also { counters(call) += it }
            if (counter.readings.isNotEmpty() && value < counter.readings.last().value) badRequest("reading below the last one")
            counter.readings += BackendStore.Reading(value, System.currentTimeMillis())
            counter
        }
        r.route("GET", "counters/readings") { call ->
            val counter = counters(call).firstOrNull { it.code == call.q("code") } ?: notFound("counter")
            val from = call.qLong("from"); val to = call.qLong("to")
            val min = call.qOrNull("min").orEmpty().toDoubleOrNull() ?: Double.NEGATIVE_INFINITY
            val max = call.qOrNull("max").orEmpty().toDoubleOrNull() ?: Double.POSITIVE_INFINITY
            BackendStore.Counter(counter.code, counter.readings.filter { it.time in from..to && it.value in min..max }.toMutableList())
        }
        r.route("DELETE", "counters") { call -> counters(call).toList().also { counters(call).clear() } }

        // Pass credentials
        fun pass(call: Call) = s.passes.firstOrNull { it.id == call.qLong("passId") && it.userId == call.userId } ?: notFound("pass")
        r.route("POST", "mypass") { call ->
            val type = call.q("type").ifBlank { badRequest("type missing") }
            BackendStore.PassCredential(
                s.newId(), call.userId, type, call.qOrNull("title"), call.qOrNull("value"), call.qOrNull("image"),
                call.qIntOrNull("fingerIndex"), call.qOrNull("template"), call.qOrNull("code"), call.qIntOrNull("status"),
            ).also { s.passes += it }
        }
        r.route("GET", "mypass") { call -> s.passes.filter { it.userId == call.userId } }
        r.route("GET", "mypass/item") { call -> pass(call) }
        r.route("DELETE", "mypass") { call -> pass(call).also { s.passes -= it } }
        // Access PIN: the credential of that type holds it in code; a reset clears it.
        fun pinPass(call: Call) = pass(call).takeIf { it.type == call.q("type") } ?: notFound("pin")
        r.route("POST", "mypass/pin/verify") { call -> pinPass(call).takeIf { it.code != null && it.code == call.q("pin") } ?: forbidden("wrong pin") }
        r.route("DELETE", "mypass/pin") { call -> pinPass(call).also { it.code = null } }

        // Feeds
        r.route("GET", "feeds/{label}") { call ->
            val items = s.feeds.filter { it.label == call.p("label") }.sortedByDescending { it.createdAt }
            val page = items.drop(call.qLong("offset").toInt()).let { list -> call.qLongOrNull("limit")?.let { list.take(it.toInt()) } ?: list }
            mapOf("items" to page, "total" to items.size.toLong())
        }

        // Market
        r.route("GET", "market/products") { call ->
            val text = call.q("query")
            val extras = call.qOrNull("extras")?.let { JsonParser.parseString(it).asJsonObject.entrySet().associate { e -> e.key to e.value.asString } }.orEmpty()
            var list = s.products.filter { p ->
                p.title.contains(text, ignoreCase = true) &&
                    call.qOrNull("category").let { it == null || it == p.category } &&
                    call.qLongOrNull("groupId").let { it == null || it == p.groupId } &&
                    call.qOrNull("brand").let { it == null || it.equals(p.brand, true) } &&
                    call.qOrNull("color").let { it == null || it.equals(p.color, true) } &&
                    call.qOrNull("size").let { it == null || it.equals(p.size, true) } &&
                    call.qOrNull("filter").let { it == null || it in p.tags } &&
                    extras.all { (k, v) -> p.attributes[k] == v }
            }
            list = when (call.qOrNull("sortField")) {
                null, "id" -> list.sortedBy { it.id }
                "price" -> list.sortedBy { it.price }
                "title" -> list.sortedBy { it.title }
                else -> badRequest("unknown sort field")
            }
            if (call.qOrNull("sortOrder") == "desc") list = list.reversed()
            val limit = call.qIntOrNull("limit") ?: 20
            list.drop((call.qInt("page") - 1).coerceAtLeast(0) * limit).take(limit)
        }
        r.route("PUT", "market/orders/{orderId}/items/{itemId}") { call ->
            val orderId = call.p("orderId"); val itemId = call.p("itemId")
            val qty = call.qLong("qty")
            if (qty < 0) badRequest("negative quantity")
            val item = s.orderItems.firstOrNull { it.userId == call.userId && it.orderId == orderId && it.itemId == itemId }
            when {
                qty == 0L -> item?.let { s.orderItems -= it }
                item != null -> { item.qty = qty; item.comment = call.q("comment"); item.field = call.q("field") }
                else -> s.orderItems += BackendStore.OrderItem(orderId, itemId, qty, call.q("comment"), call.q("field"), call.userId)
            }
            s.orderItems.filter { it.userId == call.userId && it.orderId == orderId }
        }
        r.route("DELETE", "market/orders/items") { call ->
            s.orderItems.filter { it.userId == call.userId && it.itemId == call.q("productId") }.also { s.orderItems.removeAll(it) }
        }

        // Reports
        r.route("POST", "reports") { call ->
            if (call.q("reason").isBlank()) badRequest("reason missing")
            BackendStore.Report(s.newId(), call.userId, call.q("targetId"), call.q("reason"), call.q("platform")).also { s.reports += it }
        }

        // Phones: sent before sign-in, so no credentials.
        fun device(id: String) = s.devices.firstOrNull { it.deviceId == id }
        r.route("PUT", "devices", public = true) { call ->
            val d = device(call.q("deviceId")) ?: BackendStore.Device(call.q("deviceId"), "", "", "", "", 0, null, null).also { s.devices += it }
            d.platform = call.q("platform"); d.appVersion = call.q("appVersion"); d.osVersion = call.q("osVersion"); d.locale = call.q("locale")
            d
        }
        r.route("POST", "devices/status", public = true) { call ->
            val d = device(call.q("deviceId")) ?: notFound("device")
            d.lastSeen = maxOf(d.lastSeen, call.qLong("timestamp"))
            d
        }
        r.route("POST", "push-tokens", public = true) { call ->
            val phone = call.q("phone")
            val token = call.q("token").ifBlank { badRequest("token missing") }
            val d = s.devices.firstOrNull { it.phone == phone }
                ?: BackendStore.Device("phone:$phone", call.q("platform"), "", "", "", 0, null, phone).also { s.devices += it }
            d.pushToken = token
            d
        }

        // Vendor settings
        fun setting(key: String, value: String) = mapOf("key" to key, "value" to value)
        r.route("GET", "user-settings") { call ->
            val size = call.qInt("pageSize").coerceAtLeast(1)
            s.user(call.userId).keyValues.filterKeys { it.contains(call.q("query"), ignoreCase = true) }
                .map { setting(it.key, it.value) }.drop((call.qInt("page") - 1).coerceAtLeast(0) * size).take(size)
        }
        r.route("GET", "user-settings/item") { call ->
            val key = call.q("key")
            setting(key, s.user(call.userId).keyValues[key] ?: notFound("setting $key"))
        }
        r.route("POST", "user-settings") { call ->
            s.user(call.userId).keyValues[call.q("code")] = "1"
            setting(call.q("code"), "1")
        }
        r.route("DELETE", "user-settings") { call ->
            val key = call.q("key")
            setting(key, s.user(call.userId).keyValues.remove(key) ?: notFound("setting $key"))
        }

        // Guest passes: status 1 active, 2 cancelled, 3 revoked.
        fun owner(call: Call, userId: Long) { if (userId != call.userId) forbidden() }
        fun guestPass(call: Call, id: Long): BackendStore.GuestPass =
            s.guestPasses.firstOrNull { it.id == id && it.userId == call.userId } ?: notFound("guest pass")
        fun checkDates(from: Long?, to: Long?) { if (from != null && to != null && to < from) badRequest("the pass ends before it starts") }
        r.route("GET", "guest-passes/types") { call -> owner(call, call.qLong("userId")); mapOf("strategyTypes" to s.guestPassTypes) }
        // The form's choice lists; enterprises narrowed to those whose title holds the query.
        r.route("GET", "guest-passes/choices") { call -> owner(call, call.qLong("userId")); s.guestPassChoices - "enterprises" }
        r.route("GET", "guest-passes/enterprises") { call ->
            owner(call, call.qLong("userId"))
            s.guestPassChoices["enterprises"].orEmpty().filter { it.title.contains(call.qOrNull("query").orEmpty(), ignoreCase = true) }
        }
        r.route("POST", "guest-passes") { call ->
            owner(call, call.qLong("userId"))
            checkDates(call.qLongOrNull("fromDate"), call.qLongOrNull("toDate"))
            if (call.q("phone").isBlank() && call.q("email").isBlank()) badRequest("phone or e-mail needed")
            BackendStore.GuestPass(
                s.newId(), call.userId, call.qLongOrNull("fromDate"), call.qLongOrNull("toDate"),
                call.q("firstName"), call.q("lastName"), call.q("phone"), call.q("email"), 1, null, null,
            ).also { s.guestPasses += it }
        }
        r.route("GET", "guest-passes") { call -> owner(call, call.qLong("userId")); s.guestPasses.filter { it.userId == call.userId } }
        r.route("GET", "guest-passes/paged") { call ->
            owner(call, call.qLong("userId"))
            val active = call.qInt("active") == 1
            val size = call.qInt("pageSize").coerceAtLeast(1)
            s.guestPasses.filter { it.userId == call.userId && (it.status == 1) == active }
                .drop((call.qInt("page") - 1).coerceAtLeast(0) * size).take(size)
        }
        r.route("PUT", "guest-passes") { call ->
            val b = call.body(JsonObject::class.java)
            owner(call, b.get("userId").asLong)
            val p = guestPass(call, b.get("guestPassId").asLong)
            fun f(name: String) = b.get(name)?.takeIf { !it.isJsonNull }
            checkDates(f("fromDate")?.asLong, f("toDate")?.asLong)
            p.fromDate = f("fromDate")?.asLong; p.toDate = f("toDate")?.asLong
            p.firstName = f("firstName")?.asString.orEmpty(); p.lastName = f("lastName")?.asString.orEmpty()
            p.phone = f("phone")?.asString.orEmpty(); p.email = f("email")?.asString.orEmpty()
            p
        }
        r.route("POST", "guest-passes/delete") { call ->
            val b = call.body(JsonObject::class.java)
            owner(call, b.get("userId").asLong)
            guestPass(call, b.get("guestPassId").asLong).also { s.guestPasses -= it }
        }
        r.route("PUT", "guest-passes/status") { call ->
            owner(call, call.qLong("userId"))
            val p = guestPass(call, call.qLongOrNull("passId") ?: badRequest("passId missing"))
            call.qIntOrNull("status")?.let { if (it !in 1..3) badRequest("unknown status") else p.status = it }
            p.comment = call.q("comment")
            p
        }
        r.route("POST", "guest-passes/send") { call ->
            owner(call, call.qLong("userId"))
            val p = guestPass(call, call.q("guestId").toLongOrNull() ?: notFound("guest pass"))
            if (p.status != 1) badRequest("the pass is not active")
            p.sentTo = call.q("phone")
            p
        }
        r.route("GET", "guest-passes/item") { call -> owner(call, call.qLong("userId")); guestPass(call, call.qLong("id")) }
        r.route("POST", "guest-passes/cancel") { call ->
            owner(call, call.qLong("userId"))
            val p = guestPass(call, call.qLong("id"))
            if (p.status != 1) badRequest("the pass is not active")
            p.status = 2
            p
        }
        r.route("POST", "guest-passes/revoke") { call ->
            owner(call, call.qLong("userId"))
            guestPass(call, call.qLong("id")).also { it.status = 3 }
        }
    }
}
