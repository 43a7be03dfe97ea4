package cards

/** One card of a paged card list, as loaded: what the card shows and its kind. */
data class CardItem(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String?,
    val date: String?,
    val count: Int?,
    val type: String?,
    val typeLabel: String?,
)
