package app.network2

/** A product of the market's catalogue. */
data class MarketProductApi(
    val id: Long,
    val title: String,
    val category: String,
    val groupId: Long,
    val brand: String,
    val color: String,
    val size: String,
    val price: Double,
    val tags: List<String>,
    val attributes: Map<String, String>,
)
