package app.timeslots

/** A chip of the rent booking's slot row. */
sealed interface TimeSlotChipState {
    val id: Long
    val from: String
    val to: String

    fun isSelected(): Boolean
}

/** A free slot, [selected] for the booking or not. */
data class AvailableTimeSlot(override val id: Long, override val from: String, override val to: String, val selected: Boolean = false) :
    TimeSlotChipState {
    override fun isSelected() = selected
}

/** A slot someone has booked; it cannot be chosen. */
data class BookedTimeSlot(override val id: Long, override val from: String, override val to: String) : TimeSlotChipState {
    override fun isSelected() = false
}
