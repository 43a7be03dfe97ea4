package favoritetypes

enum class PassType { CAMERAS, DEVICES, INTERCOMS, GATES, GUEST_PASS, MY_PASS, SECTIONS }

/** One favourite on the main screen: the object's [id] within its [type]. */
data class FavoriteItem(val type: PassType, val id: String)
