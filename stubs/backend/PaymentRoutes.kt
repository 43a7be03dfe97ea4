// Part of the backend stand-in (see BackendServer.kt): a property account's accruals and their
// payment (receipts.ReceiptsPaymentsApi), the subscriptions balance and its top-up
// (subscriptions.SubscriptionsApi), and a stand-in for the payment page that a payment link
// opens (the payment provider's web page, which cannot be had). The page answers "not paid" until
// someone pays on it: a test's own call, POST payment-page/{id}/pay (or PaymentStore.payOnPage).
package stubs.backend

import accruals.CategoryDto
import accruals.ItemDto
import com.google.gson.reflect.TypeToken
import payment.PaymentItem
import payment.PaymentLink

class PaymentStore {
    class Accrual(val guid: String, val accountId: Long, val userId: Long, val type: String, val code: String, val title: String, val amount: Double, var paid: Boolean = false)
    class Payment(val id: Long, val userId: Long, val accrualGuids: List<String>, val amount: Double, val replenishment: Boolean = false, var status: String = "not paid")

    val accruals = mutableListOf<Accrual>()
    val payments = mutableListOf<Payment>()
    /** The subscriptions balance by user id. */
    val balances = mutableMapOf<Long, Double>()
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
        r.route("GET", "receipts/payments/{id}") { call ->
            ps.link(ps.payments.firstOrNull { it.id == call.pLong("id") && it.userId == call.userId } ?: notFound("payment"))
        }
        r.route("GET", "subscriptions/balance") { call -> ps.balances[call.userId] ?: 0.0 }
        r.route("POST", "subscriptions/replenish") { call ->
            val amount = call.qLong("amount")
            if (amount <= 0) badRequest("amount must be positive")
            ps.link(PaymentStore.Payment(s.newId(), call.userId, emptyList(), amount.toDouble(), replenishment = true).also { ps.payments += it })
        }
        // The payment page.
        r.route("GET", "payment-page/{id}", public = true) { call -> ps.link(ps.payments.firstOrNull { it.id == call.pLong("id") } ?: notFound("payment")) }
        r.route("POST", "payment-page/{id}/pay", public = true) { call -> ps.link(ps.payOnPage(call.pLong("id"))) }
    }
}
