package app.result

/**
 * A parking place a pass can name.
 */
data class ParkingPlace(
    val id: Long,
    val title: String?,
)
