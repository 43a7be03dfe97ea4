package cardmodels

/** What a list card draws (cardviews.ItemCards.itemCard). */
data class CardUiModel(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val imageUrl: String?,
    val date: String?,
    val count: Int?,
    val type: String?,
    val typeLabel: String?,
)
