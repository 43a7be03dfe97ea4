package app.result

/**
 * An object of the profile that a stuff pass is ordered for (from PassObjectApi).
 */
data class Item(
    val id: Long,
    val type: String?,
    val title: String?,
)
