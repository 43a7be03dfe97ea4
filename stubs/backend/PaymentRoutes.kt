// Part of the backend stand-in (see BackendServer.kt): a property account's accruals and their
// payment, payments towards a property's debt (receipts.ReceiptsPaymentsApi), the subscriptions
// balance and its top-up (subscriptions.SubscriptionsApi), resource companies' receipts
// (receipts.UniserviceApi), and a stand-in for the payment page that a payment link opens (the
// payment provider's web page, which cannot be had). The page answers "not paid" until someone
// pays on it: a test's own call, POST payment-page/{id}/pay.
package stubs.backend

import accruals.CategoryDto
import accruals.ItemDto
import com.google.gson.reflect.TypeToken
import payment.PaymentItem
import payment.PaymentLink
import receipts.UniserviceReceipt

class PaymentStore {
    class Accrual(val guid: String, val accountId: Long, val userId: Long, val type: String, val code: String, val title: String, val amount: Double, var paid: Boolean = false)
    class Payment(val id: Long, val userId: Long, val accrualGuids: List<String>, val amount: Double, val replenishment: Boolean = false, val objectId: Long? = null, var status: String = "not paid", val uniserviceId: String? = null)

    val accruals = mutableListOf<Accrual>()
    val payments = mutableListOf<Payment>()
    /** Resource companies' receipts by id, with the user they are issued to. */
    val uniserviceReceipts = mutableMapOf<String, Pair<Long, UniserviceReceipt>>()
    /** The subscriptions balance by user id. */
    val balances = mutableMapOf<Long, Double>()
    /** The paid services one can subscribe to, at a price a month, and each user's subscribed ids. */
    class Service(val id: Long, val title: String, val price: Double)
    val services = mutableListOf<Service>()
    val subscribed = mutableMapOf<Long, MutableSet<Long>>()
    /** The server's own address, where the payment pages are. */
    var baseUrl = ""

    fun addAccrual(userId: Long, accountId: Long, type: String, code: String, title: String, amount: Double) =
        Accrual("acc-${accruals.size + 1}", accountId, userId, type, code, title, amount).also { accruals += it }

    fun link(p: Payment) = PaymentLink(p.id, "${baseUrl}payment-page/${p.id}", p.amount, p.status)

    /** Pays the payment on its page: its accruals are paid, or the balance is topped up. */
    fun payOnPage(id: Long): Payment {
        val p = payments.firstOrNull { it.id == id } ?: notFound("payment")
        if (p.status == "paid") badRequest("already paid")
        accruals.filter { it.guid in p.accrualGuids }.forEach { it.paid = true }
        if (p.replenishment) balances[p.userId] = (balances[p.userId] ?: 0.0) + p.amount
        p.uniserviceId?.let { id -> uniserviceReceipts[id]?.let { (owner, r) -> uniserviceReceipts[id] = owner to r.copy(payment = null) } }
        return p.also { it.status = "paid" }
    }
}

object PaymentRoutes {
    private val itemsType = object : TypeToken<List<PaymentItem>>() {}.type

    fun register(r: Router, s: BackendStore) {
        val ps = s.payments
        r.route("GET", "receipts/accruals") { call ->
            val accountId = call.qLong("accountId")
            ps.accruals.filter { it.userId == call.userId && it.accountId == accountId && !it.paid }.groupBy { it.type }
                .map { (type, items) -> CategoryDto(type, type, items.map { ItemDto(it.guid, it.code, it.title, it.amount) }) }
        }
        r.route("POST", "receipts/accruals/pay") { call ->
            val accountId = call.qLong("accountId")
            val items: List<PaymentItem> = Call.gson.fromJson(call.json ?: badRequest("body missing"), itemsType)
            if (items.isEmpty()) badRequest("nothing to pay")
            val picked = items.map { item ->
                val a = ps.accruals.firstOrNull { it.guid == item.accrualGuid && it.userId == call.userId && it.accountId == accountId } ?: notFound("accrual")
                if (a.paid) badRequest("accrual already paid")
                // An accrual is paid by its service code, or by its group's type.
                if (item.code != a.code && item.code != a.type) badRequest("wrong payment code")
                a
            }.distinct()
            val amount = picked.sumOf { it.amount }
            if (amount <= 0.0) badRequest("amount must be positive")
            ps.link(PaymentStore.Payment(s.newId(), call.userId, picked.map { it.guid }, amount).also { ps.payments += it })
        }
        r.route("POST", "receipts/objects/{id}/pay") { call ->
            val o = s.tickets.objects.firstOrNull { it.first == call.userId && it.second.id == call.pLong("id") }?.second ?: notFound("object")
            val amount = call.q("amount").toDoubleOrNull()?.takeIf { it > 0 } ?: badRequest("amount must be positive")
            ps.link(PaymentStore.Payment(s.newId(), call.userId, emptyList(), amount, objectId = o.id).also { ps.payments += it })
        }
        r.route("GET", "receipts/payments") { call -> ps.payments.filter { it.userId == call.userId }.reversed().map { ps.link(it) } }
        r.route("GET", "receipts/payments/{id}") { call ->
            ps.link(ps.payments.firstOrNull { it.id == call.pLong("id") && it.userId == call.userId } ?: notFound("payment"))
        }
        r.route("GET", "receipts/uniservice/{id}") { call ->
            val (owner, receipt) = ps.uniserviceReceipts[call.p("id")] ?: notFound("receipt")
            if (owner != call.userId) forbidden()
            // A receipt without rows is one the company sent no data for.
            receipt.takeIf { it.rows.isNotEmpty() }
        }
        r.route("GET", "receipts/uniservice") { call ->
            val account = call.qOrNull("account").orEmpty()
            ps.uniserviceReceipts.values.filter { it.first == call.userId && (account.isBlank() || it.second.account == account) }.map { it.second }
        }
        r.route("POST", "receipts/uniservice/{id}/pay") { call ->
            val (owner, receipt) = ps.uniserviceReceipts[call.p("id")] ?: notFound("receipt")
            if (owner != call.userId) forbidden()
            val amount = receipt.payment?.takeIf { it > 0 } ?: badRequest("nothing to pay")
            ps.link(PaymentStore.Payment(s.newId(), call.userId, emptyList(), amount, uniserviceId = receipt.id).also { ps.payments += it })
        }
        r.route("GET", "subscriptions/balance") { call -> ps.balances[call.userId] ?: 0.0 }
        r.route("POST", "subscriptions/replenish") { call ->
            val amount = call.qLong("amount")
            if (amount <= 0) badRequest("amount must be positive")
            ps.link(PaymentStore.Payment(s.newId(), call.userId, emptyList(), amount.toDouble(), replenishment = true).also { ps.payments += it })
        }
        fun subscriptions(userId: Long) = ps.services.map { subscriptions.PaidSubscription(it.id, it.title, it.price, it.id in ps.subscribed[userId].orEmpty()) }
        r.route("GET", "subscriptions") { call -> subscriptions(call.userId) }
        // A newly added service is paid now for the rest of this month, from the balance.
        r.route("PUT", "subscriptions") { call ->
            val ids = call.qInts("id").map { it.toLong() }.toSet()
            val unknown = ids - ps.services.map { it.id }.toSet()
            if (unknown.isNotEmpty()) notFound("service ${unknown.first()}")
            val today = java.time.LocalDate.now()
            val share = (today.lengthOfMonth() - today.dayOfMonth + 1).toDouble() / today.lengthOfMonth()
            val added = ids - ps.subscribed[call.userId].orEmpty()
            val due = Math.round(ps.services.filter { it.id in added }.sumOf { it.price } * share * 100) / 100.0
            val balance = ps.balances[call.userId] ?: 0.0
            if (due > balance) badRequest("Недостаточно средств на балансе")
            ps.balances[call.userId] = balance - due
            ps.subscribed[call.userId] = ids.toMutableSet()
            subscriptions(call.userId)
        }
        // The payment page.
        r.route("GET", "payment-page/{id}", public = true) { call -> ps.link(ps.payments.firstOrNull { it.id == call.pLong("id") } ?: notFound("payment")) }
        r.route("POST", "payment-page/{id}/pay", public = true) { call ->
            val p = ps.payOnPage(call.pLong("id"))
            // A payment towards a property's debt lowers it.
            val i = s.tickets.objects.indexOfFirst { it.second.id == p.objectId }
            if (i >= 0) s.tickets.objects[i] = s.tickets.objects[i].let { (owner, o) -> owner to o.copy(debt = o.debt - p.amount) }
            ps.link(p)
        }
    }
}
