package guestpasses

/** A person a guest pass is made out to (stored as GuestPassUserStorage, fields in the same order). */
data class GuestPassUser(
    val id: Long,
    val fullName: String,
    val name: String,
    val surname: String,
    val patronymic: String,
    val phone: String,
    val birthday: String,
    val email: String,
    val avatar: String,
    val address: String,
    val guid: String,
    val enabled: Boolean,
)

/** How a guest pass lets its guest in, by the server's slug. */
enum class GuestPassStrategy(val slug: String) {
    ONE_TIME("one-time"),
    TEMPORARY("temporary"),
    PERMANENT("permanent"),
    UNKNOWN("");

    companion object {
        /** The strategy of [slug]; UNKNOWN for a slug this app does not know. */
        fun fromSlug(slug: String): GuestPassStrategy = entries.firstOrNull { it.slug == slug && slug.isNotEmpty() } ?: UNKNOWN
    }
}

/** A pass strategy the server offers when a pass is created: its kind, name and id. */
data class GuestPassStrategyType(val type: GuestPassStrategy, val title: String, val id: Long)
