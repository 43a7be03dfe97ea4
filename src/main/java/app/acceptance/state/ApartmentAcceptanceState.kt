package app.acceptance.state

import app.acceptance.AcceptanceBooking
import app.acceptance.TimeSlot

/** The flat being accepted ([objectTitle]), the slots, the one picked and the booking. */
data class ApartmentAcceptanceState(
    val isLoading: Boolean = true,
    val objectTitle: String = "",
    val slots: List<TimeSlot> = emptyList(),
    val selectedSlotId: Long? = null,
    val booking: AcceptanceBooking? = null,
)
