package app.state2

/**
 * A free time slot of a day.
 */
data class SelectDate(
    val date: String,
    val from: String,
    val to: String,
)
