package favoritetypes

/** The kind of a favourite (also imported as mainscreen.FavoriteType); [value] is its wire and storage name. */
enum class PassType {
    CAMERAS, DEVICES, INTERCOMS, GATES, GUEST_PASS, MY_PASS;

    val value: String get() = name

    companion object {
        fun from(value: String): PassType = valueOf(value)
    }
}

/** One favourite on the main screen (also imported as mainscreen.FavoriteItem): the object's [id] within its [type], and the [context] sent when it was added. */
data class FavoriteItem(val id: String, val type: PassType, val context: Map<String, Any?> = emptyMap())
