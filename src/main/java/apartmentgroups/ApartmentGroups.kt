package apartmentgroups

/** Kinds of property; the chooser refuses Parking, Pantry, Land and Other (ordinals 3, 4, 7, 8). */
enum class PropertyType { Flat, Commerce, House, Parking, Pantry, Office, Townhouse, Land, Other }

data class GroupTitle(val title: String)

data class ApartmentProperty(
    val id: Long,
    val address: String,
    val flatNumber: String?,
    val ls: String?,
    val type: PropertyType,
    val status: String,
    val lc: String,
    val apartmentId: String,
) {
    fun hasType(t: PropertyType) = type == t
}

data class ApartmentGroup(val header: GroupTitle, val footer: GroupTitle, val properties: List<ApartmentProperty>)

/** The user's properties by residential complex, as the server sends them. */
data class ApartmentGroups(val groups: List<ApartmentGroup>)
