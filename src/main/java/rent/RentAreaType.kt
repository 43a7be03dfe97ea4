package rent

/** A kind of space to rent (a meeting room, a hall ...). */
data class RentAreaType(val id: Long, val title: String)
