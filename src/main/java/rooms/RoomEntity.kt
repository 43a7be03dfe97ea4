package rooms

/** A smart-home room as the backend gives it; rooms are listed by [position], then [createdAt]. */
data class RoomEntity(val id: Int, val name: String, val position: Int, val createdAt: Long)
