// Part of the backend stand-in (see BackendServer.kt): the market of the feature screens: categories,
// companies and their offers, a cart per company, orders with a payment link (the payment page
// answers "not paid" until a test pays), cancel, suggestions and banners (marketapi.MarketApi).
package stubs.backend

class MarketStore {
    class Company(val id: Long, val title: String)
    class Offer(val id: Long, val companyId: Long, val categoryId: Long, val title: String, val price: Int)
    class CartLine(@Transient val userId: Long, val offerId: Long, var quantity: Int)
    /** Status "created", "paid" or "cancelled". */
    class Order(val number: String, @Transient val userId: Long, val companyId: Long, val lines: List<Map<String, Any>>, val total: Int, val phone: String, var status: String)
    class Banner(val id: Long, val place: String, val title: String, val url: String)

    val categories = sortedMapOf<Long, String>()
    val companies = mutableListOf<Company>()
    val offers = mutableListOf<Offer>()
    val cart = mutableListOf<CartLine>()
    val orders = mutableListOf<Order>()
    val suggestions = mutableListOf<Pair<Long, String>>()
    val banners = mutableListOf<Banner>()
}

object MarketRoutes {
    fun register(r: Router, s: BackendStore) {
        val m = s.market
        fun offer(id: Long) = m.offers.firstOrNull { it.id == id } ?: notFound("offer")
        fun cart(call: Call) = m.cart.filter { it.userId == call.userId }
        fun companyCart(call: Call, companyId: Long) = cart(call).filter { offer(it.offerId).companyId == companyId }
        fun cartView(call: Call) = cart(call).groupBy { offer(it.offerId).companyId }.map { (companyId, lines) ->
            val items = lines.map { l -> offer(l.offerId).let { o -> mapOf("offerId" to o.id, "title" to o.title, "price" to o.price, "quantity" to l.quantity) } }
            mapOf("id" to companyId, "title" to m.companies.first { it.id == companyId }.title, "items" to items,
                "total" to lines.sumOf { it.quantity * offer(it.offerId).price })
        }
        fun order(call: Call) = m.orders.firstOrNull { it.number == call.p("number") && it.userId == call.userId } ?: notFound("order")

        r.route("GET", "market/categories") { _ -> m.categories }
        r.route("GET", "market/companies") { _ -> m.companies }
        r.route("GET", "market/offers") { call ->
            val text = call.qOrNull("query").orEmpty()
            m.offers.filter { o ->
                o.title.contains(text, ignoreCase = true) && call.qLongOrNull("categoryId").let { it == null || it == o.categoryId } &&
                    call.qLongOrNull("companyId").let { it == null || it == o.companyId }
            }
        }
        r.route("GET", "market/cart") { call -> cartView(call) }
        r.route("PUT", "market/cart/{offerId}") { call ->
            val o = offer(call.pLong("offerId"))
            val quantity = call.qInt("quantity")
            if (quantity < 0) badRequest("negative quantity")
            val line = cart(call).firstOrNull { it.offerId == o.id }
            when {
                quantity == 0 -> line?.let { m.cart -= it }
                line != null -> line.quantity = quantity
                else -> m.cart += MarketStore.CartLine(call.userId, o.id, quantity)
            }
            cartView(call)
        }
        r.route("POST", "market/cart/clear") { call ->
            val companies = call.qInts("companyId").map { it.toLong() }
            m.cart.removeAll(cart(call).filter { companies.isEmpty() || offer(it.offerId).companyId in companies })
            cartView(call)
        }
        // An order takes the company's cart lines at their current prices and empties them from the cart.
        r.route("POST", "market/orders") { call ->
            val companyId = call.qLong("companyId")
            val lines = companyCart(call, companyId).ifEmpty { badRequest("cart empty") }
            val phone = call.q("phone").ifBlank { badRequest("phone missing") }
            val items = lines.map { l -> offer(l.offerId).let { mapOf("offerId" to it.id, "title" to it.title, "price" to it.price, "quantity" to l.quantity) } }
            m.cart.removeAll(lines)
            MarketStore.Order("M-${s.newId()}", call.userId, companyId, items, lines.sumOf { it.quantity * offer(it.offerId).price }, phone, "created")
                .also { m.orders += it }
        }
        r.route("GET", "market/orders") { call -> m.orders.filter { it.userId == call.userId } }
        r.route("POST", "market/orders/{number}/payment-link") { call ->
            val o = order(call)
            if (o.status != "created") badRequest("order is ${o.status}")
            mapOf("url" to "market/orders/${o.number}/pay", "paid" to false)
        }
        // The payment page: an order is paid only when a test marks it so.
        r.route("GET", "market/orders/{number}/pay") { call -> mapOf("url" to "market/orders/${order(call).number}/pay", "paid" to (order(call).status == "paid")) }
        r.route("POST", "market/orders/{number}/cancel") { call ->
            val o = order(call)
            if (o.status != "created") badRequest("order is ${o.status}")
            o.also { it.status = "cancelled" }
        }
        r.route("POST", "market/suggestions") { call ->
            val text = call.q("suggestion").trim().ifEmpty { badRequest("suggestion empty") }
            m.suggestions += call.userId to text
            true
        }
        r.route("GET", "market/banners") { call -> m.banners.filter { it.place == call.q("place") } }
    }
}
