package market

/** A company selling on the market. */
data class MarketCompany(val id: Long, val title: String) {
    val name: String get() = title
}

/** What a company offers, in a category, at [price]. */
data class MarketOffer(val id: Long, val companyId: Long, val categoryId: Long, val title: String, val price: Int)

/** A line of a company's cart. */
data class MarketCartItem(val offerId: Long, val title: String, val price: Int, val quantity: Int)

/** One company's part of the cart; [total] = Σ quantity × price. */
data class MarketCartCompany(val id: Long, val title: String, val items: List<MarketCartItem>, val total: Int)

/** An order of one company's cart; status "created", "paid" or "cancelled". */
data class MarketOrder(val number: String, val companyId: Long, val total: Int, val phone: String, val status: String)

/** Where the order is paid, and whether it is. */
data class MarketPaymentLink(val url: String, val paid: Boolean)

/** A banner of the market's carousel. */
data class MarketBanner(val id: Long, val place: String, val title: String, val url: String)
