package pantry

/** One row of a property list; [metadata] carries the caller's key for the row. */
data class PantryItem(
    val itemId: String = "",
    val address: String = "",
    val flatNumber: String = "",
    val ls: String = "",
    val isVisible: Boolean = false,
    val isEnabled: Boolean = false,
    val isError: Boolean = false,
    val metadata: Any? = null,
)

data class PantryGroup(val targetTag: String, val header: String, val footer: String, val items: List<PantryItem>)
