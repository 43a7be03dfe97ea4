package elevator

/** A floor the elevator widget can call the car to: [id] is its position in the list. */
data class Floor(val id: Int, val name: String)
