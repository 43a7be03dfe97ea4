package app.network2

/** A line of an order: quantity of one product, with the buyer's comment and where it was added from. */
data class OrderItemApi(
    val orderId: String,
    val itemId: String,
    val qty: Long,
    val comment: String,
    val field: String,
)
